/*
 * Stand-in backend (tests and local runs only): the endpoint groups this server serves, one line each.
 */
package stub.backend;

import java.util.List;

import stub.backend.endpoints.AccountBillEndpoints;
import stub.backend.endpoints.BillsEndpoints;
import stub.backend.endpoints.DashboardEndpoints;
import stub.backend.endpoints.DcbEndpoints;
import stub.backend.endpoints.DigitalLifeMiEndpoints;
import stub.backend.endpoints.FeaturesAtoM2Endpoints;
import stub.backend.endpoints.FeaturesAtoMEndpoints;
import stub.backend.endpoints.FeaturesNtoZEndpoints;
import stub.backend.endpoints.LaunchEndpoints;
import stub.backend.endpoints.LegacyEndpoints;
import stub.backend.endpoints.LoginEndpoints;
import stub.backend.endpoints.MainEndpoints;
import stub.backend.endpoints.MemberEsimEndpoints;
import stub.backend.endpoints.MoneyTransferEndpoints;
import stub.backend.endpoints.MoreCallsEndpoints;
import stub.backend.endpoints.ParkingSecurityEndpoints;
import stub.backend.endpoints.PaymentStoreEndpoints;
import stub.backend.endpoints.PrepaidKeeperEndpoints;
import stub.backend.endpoints.PushKpiEndpoints;
import stub.backend.endpoints.RPlusEndpoints;
import stub.backend.endpoints.RoamingEndpoints;
import stub.backend.endpoints.SdkEndpoints;
import stub.backend.endpoints.SettingsEndpoints;
import stub.backend.endpoints.SupportEndpoints;
import stub.backend.endpoints.VipUuponEndpoints;

final class Modules {
    private Modules() {
    }

    static List<Endpoints> all() {
        return List.of(
                new LaunchEndpoints(), // issue 3: app gate, parameters, version, server time, ad, announcement, click logs
                new LoginEndpoints(), // issue 3: OneID login page, LG00xx login/logout, MSISDN status, VIP, device
                new MainEndpoints(), // issue 3: what the main screen asks as it opens (privacy, questionnaire)
                new SdkEndpoints(), // issue 10: the embedded SDKs' outside servers (ID-graph tracking pixel)
                new RPlusEndpoints(), // issue 10: the loyalty SDK's login (opco/login) and its pages
                new DashboardEndpoints(), // issue 5: the dashboard cards, the Service tab and its screens, the online-service page
                new SupportEndpoints(), // issue 13: test-only routes for util.ApiClient's reply rules and the AES wrapping
                new FeaturesNtoZEndpoints(), // issue 7: the feature screens of Fragment/ N..Z and home/unbilled
                new RoamingEndpoints(), // issue 7, job 8: the roaming application (countries, plans, apply, change date, cancel)
                new MemberEsimEndpoints(), // issue 9: Member tab (MyMoji), eSIM/eKYC, OTP, number settings, prepaid PIN and privacy
                new PushKpiEndpoints(), // issue 12: the KPI log host, the event check (push 58), internet set-up, voice bill
                new FeaturesAtoMEndpoints(), // issue 6: the feature screens of Fragment/ A to M (bills, call details, contract, ...)
                new ParkingSecurityEndpoints(), // issue 8: parking-fee gateway, security code, the RP0012 ID check
                new PaymentStoreEndpoints(), // issue 7, jobs 11-20: payments, push settings, message centre, UUPON, VIP, store maps
                new AccountBillEndpoints(), // issue 6: Fragment/ A to M, second half (rates, coin-back, offers, bills, mailbox, ...)
                new DcbEndpoints(), // issue 6, job 4: carrier billing (DCB): service check, quota, password, payment-method switches
                new DigitalLifeMiEndpoints(), // issue 6, jobs 5 and 11: digital-life subscriptions, device-plan (MI) renewal
                new MoneyTransferEndpoints(), // issue 7, job 5: phone-number money transfer (CSPayManager: banks, binding, pay, records)
                new FeaturesAtoM2Endpoints(), // issue 6, jobs 8/10/13/21: family-plan photos/password/leave/disband, card apply and progress, VD rates, mailbox
                new VipUuponEndpoints(), // issue 7, jobs 14, 17, 18: quota application SB0003, UUPON gateway, VIP store booking
                new BillsEndpoints(), // issue 19, jobs 1, 2, 5: unbilled calls and charges, time zones, monthly call details, FP0011
                new SettingsEndpoints(), // issue 19, jobs 6-10: password, bill payment pages, My contract's CI0076/99, quick-renewal pages
                new PrepaidKeeperEndpoints(), // issue 20, job 1: the prepaid keeper's functions (bound numbers, bill top-up, reservations)
                new MoreCallsEndpoints(), // issue 20, item 8: discount notes, offer taps, push 67's coupon page, family notice, month data, momo page, eSIM reapply
                new LegacyEndpoints() // issue 22: the first calls of the older app's screens (CI0028, CI0016, CI0014, CI0002, RP0001/4/5/7, PF0002, e-detail codes)
        );
    }
}
