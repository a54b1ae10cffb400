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
                new LaunchEndpoints(), // App gate, parameters, version, server time, ad, announcement, click logs
                new LoginEndpoints(), // OneID login page, LG00xx login/logout, MSISDN status, VIP, device
                new MainEndpoints(), // What the main screen asks as it opens (privacy, questionnaire)
                new SdkEndpoints(), // The embedded SDKs' outside servers (ID-graph tracking pixel)
                new RPlusEndpoints(), // The loyalty SDK's login (opco/login) and its pages
                new DashboardEndpoints(), // The dashboard cards, the Service tab and its screens, the online-service page
                new SupportEndpoints(), // Test-only routes for util.ApiClient's reply rules and the AES wrapping
                new FeaturesNtoZEndpoints(), // The feature screens of Fragment/ N..Z and home/unbilled
                new RoamingEndpoints(), // The roaming application (countries, plans, apply, change date, cancel)
                new MemberEsimEndpoints(), // Member tab (MyMoji), eSIM/eKYC, OTP, number settings, prepaid PIN and privacy
                new PushKpiEndpoints(), // The KPI log host, the event check (push 58), internet set-up, voice bill
                new FeaturesAtoMEndpoints(), // The feature screens of Fragment/ A to M (bills, call details, contract, ...)
                new ParkingSecurityEndpoints(), // Parking-fee gateway, security code, the RP0012 ID check
                new PaymentStoreEndpoints(), // Payments, push settings, message centre, UUPON, VIP, store maps
                new AccountBillEndpoints(), // Fragment/ A to M, second half (rates, coin-back, offers, bills, mailbox, ...)
                new DcbEndpoints(), // Carrier billing (DCB): service check, quota, password, payment-method switches
                new DigitalLifeMiEndpoints(), // Digital-life subscriptions, device-plan (MI) renewal
                new MoneyTransferEndpoints(), // Phone-number money transfer (CSPayManager: banks, binding, pay, records)
                new FeaturesAtoM2Endpoints(), // Family-plan photos/password/leave/disband, card apply and progress, VD rates, mailbox
                new VipUuponEndpoints(), // Quota application SB0003, UUPON gateway, VIP store booking
                new BillsEndpoints(), // Unbilled calls and charges, time zones, monthly call details, FP0011
                new SettingsEndpoints(), // Password, bill payment pages, My contract's CI0076/99, quick-renewal pages
                new PrepaidKeeperEndpoints(), // The prepaid keeper's functions (bound numbers, bill top-up, reservations)
                new MoreCallsEndpoints(), // Discount notes, offer taps, push 67's coupon page, family notice, month data, momo page, eSIM reapply
                new LegacyEndpoints() // The first calls of the older app's screens (CI0028, CI0016, CI0014, CI0002, RP0001/4/5/7, PF0002, e-detail codes)
        );
    }
}
