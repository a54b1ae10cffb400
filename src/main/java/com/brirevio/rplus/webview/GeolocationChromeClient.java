package com.brirevio.rplus.webview;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

public final class GeolocationChromeClient extends WebChromeClient {

    @Override
    public final void onGeolocationPermissionsShowPrompt(
        String origin, GeolocationPermissions.Callback callback
    ) {
        // return allow, for this request only; the grant is not retained
        if (callback != null) {
            callback.invoke(origin, true, false);
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
