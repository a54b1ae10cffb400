package com.brirevio.rplus.webview;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

public final class GeolocationChromeClient extends WebChromeClient {

    @Override
    public final void onGeolocationPermissionsShowPrompt(
        String origin, GeolocationPermissions.Callback callback
    ) {
        // return allow
        if (callback != null) {
            callback.invoke(origin, true, true);
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
