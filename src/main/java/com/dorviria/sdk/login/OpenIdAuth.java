/*
 * Runs an OpenID authorization and reports the result to a ResultCallback. login reads the client
 * id from the host app's metadata and builds a redirect URI from its package name, then either
 * starts the shopping app for a result or opens OpenIdActivity, which calls openAuthPage to show
 * the page in a Custom Tab. Results come back through onActivityResult on the app path and
 * handleRedirect on the browser path. The static fields are shared across these calls, so login
 * must run first; most outcome paths clear callback once they report, so a later event reports
 * nothing.
 */
package com.dorviria.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.UUID;

import kotlin.text.StringsKt;

import rc.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class OpenIdAuth {
    public static final OpenIdAuth INSTANCE = new OpenIdAuth();
    private static String clientId;
    private static String redirectUri;
    /**
     * Set only by login once the inputs pass its check; nulling it turns later reports into
     * no-ops.
     */
    private static ResultCallback callback;
    /**
     * Generated each time the auth page opens and compared in handleRedirect; the app path does
     * not use it.
     */
    private static String state;

    private OpenIdAuth() {
    }

    // Whether the installed shopping app declares support for the in-app OpenID login.
    private final boolean isOpenIdEnabled(Activity activity) {
        try {
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo info = null;
            if (pm != null) {
                // If the shopping app is not installed, this lookup throws NameNotFoundException,
                // which the catch below turns into false.
                info = pm.getApplicationInfo("com.dorviria.mobile.shoppingv2.android", PackageManager.GET_META_DATA);
            }
            BaseBundle metaData = info != null ? info.metaData : null;
            // A missing key defaults to false, so the flag must be present and true to enable the
            // app path.
            return metaData != null && metaData.getBoolean("com.momoshop.sdk.open_id", false);
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * The constructor is private, so this always returns the one INSTANCE.
     */
    public final OpenIdAuth getInstance() {
        return this;
    }

    public final void openAuthPage(Activity activity) {
        // A fresh state for each request; the redirect must bring it back.
        state = UUID.randomUUID().toString();
        // clientId and redirectUri are the values stored by the last login call and are appended
        // here without any encoding step.
        String authUrl = "https://www.shop.example/api/moecapp/authThird?client_id=" +
                clientId + "&redirect_uri=" + redirectUri + "&state=" + state;
        Uri authUri = Uri.parse(authUrl);
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .build();
        try {
            // launchUrl throws when nothing can open the URL; that is reported with the same
            // failure code the app path uses, and the callback is dropped.
            customTabsIntent.launchUrl(activity, authUri);
        } catch (Exception e) {
            e.printStackTrace();
            ResultCallback currentCallback = callback;
            if (currentCallback != null) {
                currentCallback.onError(new rc.AuthResult.Error("open_momo_app_failed"));
            }
            callback = null;
        }
    }

    public final void login(Activity activity, ResultCallback callback) {
        String clientIdValue = null;
        try {
            PackageManager pm = activity.getPackageManager();
            // Reads the host app's own metadata for the client id; any failure is treated as no
            // id.
            ApplicationInfo info = pm != null ? pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA) : null;
            BaseBundle metaData = info != null ? info.metaData : null;
            clientIdValue = metaData != null ? metaData.getString("com.momoshop.sdk.client_id") : null;
        } catch (Exception ignored) {
            clientIdValue = null;
        }
        clientId = clientIdValue != null ? clientIdValue : "";
        String redirectUriValue = null;
        try {
            // For a package named a.b this gives scheme momofmtoauth, host a.b and path /, and
            // handleRedirect matches that scheme.
            redirectUriValue = "momofmtoauth://" + activity.getPackageName() + "/";
        } catch (Exception ignored) {
            redirectUriValue = null;
        }
        redirectUri = redirectUriValue != null ? redirectUriValue : "";
        // Since the redirect string always has content, in practice only an empty client id fails
        // here; the check comes before storing the callback, so a pending request's callback is
        // not replaced.
        if (clientId.length() == 0 || redirectUri.length() == 0) {
            callback.onError(new rc.AuthResult.Error("invalid_request"));
            return;
        }
        OpenIdAuth.callback = callback;
        // The app path passes id and redirect as extras and expects its answer under request code
        // 1000, so the host activity must forward its onActivityResult here.
        if (isOpenIdEnabled(activity)) {
            Uri uri = Uri.parse("momo.app://login.momoshop");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra("extra_login_client_id", clientId);
            intent.putExtra("extra_login_redirect_uri", redirectUri);
            try {
                activity.startActivityForResult(intent, 1000);
            } catch (Exception e) {
                e.printStackTrace();
                ResultCallback currentCallback = this.callback;
                if (currentCallback != null) {
                    currentCallback.onError(new rc.AuthResult.Error("open_momo_app_failed"));
                }
                this.callback = null;
            }
        } else {
            // Browser path: OpenIdActivity calls openAuthPage from its onCreate.
            Intent intent = new Intent(activity, OpenIdActivity.class);
            activity.startActivity(intent);
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored and leave callback in place.
        if (requestCode != 1000) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            notifyCancelled();
            callback = null;
            return;
        }
        // Any other non-OK code, such as a custom one, ends the request without a report.
        if (resultCode != Activity.RESULT_OK) {
            callback = null;
            return;
        }

        // RESULT_OK with no data reports nothing, yet callback is still cleared below.
        if (data != null) {
            boolean success = data.getBooleanExtra("extra_name_success", false);
            if (success) {
                String code = data.getStringExtra("extra_name_auth_code");
                // A success flag with a missing or empty code is reported as an error, not a
                // success.
                if (code == null || code.length() == 0) {
                    ResultCallback currentCallback = callback;
                    if (currentCallback != null) {
                        currentCallback.onError(new rc.AuthResult.Error("open_momo_app_failed"));
                    }
                } else {
                    ResultCallback currentCallback = callback;
                    if (currentCallback != null) {
                        currentCallback.onSuccess(new rc.AuthResult.Success(code));
                    }
                }
            } else {
                // Example: success false with no error extra reports the generic failure code.
                String error = data.getStringExtra("extra_name_error");
                if (error == null) {
                    error = "open_momo_app_failed";
                }
                ResultCallback currentCallback = callback;
                if (currentCallback != null) {
                    currentCallback.onError(new rc.AuthResult.Error(error));
                }
            }
        }
        callback = null;
    }

    public final void handleRedirect(Uri uri) {
        String scheme = uri.getScheme();
        // Case-insensitive scheme match; other URIs are ignored and leave callback set.
        if (StringsKt.equals(scheme, "momofmtoauth", false)) {
            try {
                String code = uri.getQueryParameter("code");
                // A code without the state this request sent is not this login's.
                if (code == null || state == null || !state.equals(uri.getQueryParameter("state"))) {
                    // Example: code abc with a missing or different state becomes empty, so the
                    // branches below report an error or a cancel instead of success.
                    code = "";
                }
                String error = uri.getQueryParameter("error");
                if (error == null) {
                    error = "";
                }
                if (code.length() > 0) {
                    ResultCallback currentCallback = callback;
                    if (currentCallback != null) {
                        currentCallback.onSuccess(new rc.AuthResult.Success(code));
                    }
                } else if (Intrinsics.areEqual(error, "user_cancelled")) {
                    notifyCancelled();
                } else {
                    ResultCallback currentCallback = callback;
                    if (currentCallback != null) {
                        // An empty error string falls back to the generic failure code.
                        currentCallback.onError(new rc.AuthResult.Error(error.length() > 0 ? error : "open_momo_app_failed"));
                    }
                }
                callback = null;
            } catch (Exception e) {
                e.printStackTrace();
                ResultCallback currentCallback = callback;
                if (currentCallback != null) {
                    currentCallback.onError(new rc.AuthResult.Error("internal_error"));
                }
                callback = null;
            }
        }
    }

    /**
     * Leaves callback set; onActivityResult and handleRedirect clear it themselves after calling
     * this.
     */
    public final void notifyCancelled() {
        ResultCallback currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.onCancel();
        }
    }
}
