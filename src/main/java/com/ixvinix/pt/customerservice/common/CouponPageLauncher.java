/*
 * Opens the coupon web page for an activity and fragment. showCouponPage shows a progress dialog
 * and checks that the AesCipher key and IV are set, fetching them through FastRenewalManager when
 * either is empty. loadCouponPage then calls the coupon API, and CouponPageCallback turns the
 * response into the page. The dialog is closed by that callback, or by handleKeysFetched when the
 * keys are still missing.
 */
package com.ixvinix.pt.customerservice.common;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalManager;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.AesCipher;
import com.ixvinix.pt.customerservice.util.ApiClient;

public final class CouponPageLauncher {

    public static final CouponPageLauncher instance = new CouponPageLauncher();

    private static final String logTag = CouponPageLauncher.class.getSimpleName();

    private CouponPageLauncher() {
    }

    /**
     * Shared with CouponPageCallback so both classes log under one tag.
     */
    public static final String getLogTag() {
        return logTag;
    }

    private final void loadCouponPage(CustomActivity customActivity, Fragment fragment, boolean toSpecificPage, String subject) {

        String logTag2 = logTag;
        AppLogger.logDebug(logTag2, "forwardCouponPage, toSpecificPage=" + toSpecificPage);
        // The same flag later tells the callback to strip the old C parameter and to leave out the
        // subject.
        final String type = toSpecificPage ? "EN0004" : "EN0002";
        String URL = CustomerParam.couponApiUrl;
        Uri parse = Uri.parse(URL);
        Uri build = parse.buildUpon()
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", type).build();
        String generateURL = build.toString();
        // The fragment's simple class name goes with the request, and the callback receives both
        // the activity and the fragment it must replace.
        ApiClient.getJson(customActivity, generateURL, new CouponPageCallback(customActivity, toSpecificPage, subject, fragment), fragment.getClass().getSimpleName());
    }

    private static final void handleKeysFetched(CustomActivity customActivity, Fragment fragment, boolean toSpecificPage, String subject, String result) {
        // The fetch result is ignored; the keys are checked again, and if either is still empty
        // the flow ends with an error alert instead of a request.
        if (AesCipher.aesKey.length() == 0 || AesCipher.aesIv.length() == 0) {
            customActivity.errorAlert(false);
            customActivity.dismissProgressAlert();
        } else {
            instance.loadCouponPage(customActivity, fragment, toSpecificPage, subject);
        }
    }

    public static void showCouponPage(final CustomActivity customActivity, final Fragment fragment, final boolean toSpecificPage, final String subject) {
        // Returning before the progress dialog opens means nothing has to be closed on null input.
        if (customActivity == null || fragment == null) {
            return;
        }
        customActivity.showProgressAlert(false, null);
        // Fetch the cipher keys first when they are not available yet
        if (AesCipher.aesKey.length() == 0 || AesCipher.aesIv.length() == 0) {
            FastRenewalManager fastRenewalManagerInstance = FastRenewalManager.getInstance();
            fastRenewalManagerInstance.fetchAbTestSettings(customActivity,
                    result -> handleKeysFetched(customActivity, fragment, toSpecificPage, subject, result));
            // The fetch callback loads the page later, so returning here keeps this path from
            // loading it a second time.
            return;
        }
        instance.loadCouponPage(customActivity, fragment, toSpecificPage, subject);
    }
}
