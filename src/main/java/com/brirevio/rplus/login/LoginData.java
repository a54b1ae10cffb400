/*
 * Value holder for the web URL and config map parsed from a login response, with value equality
 * over both fields.
 */
package com.brirevio.rplus.login;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class LoginData  {
    public final String webUrl;
    public final LinkedHashMap webConfigs;

    public LoginData(String webUrl, LinkedHashMap webConfigs) {
        this.webUrl = webUrl;
        this.webConfigs = webConfigs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LoginData)) {
            return false;
        } else {
            LoginData that = (LoginData)other;
            if (!Intrinsics.areEqual(this.webUrl, that.webUrl)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.webConfigs, that.webConfigs);
            }
        }
    }

    @Override
    public final int hashCode() {
        String url = this.webUrl;
        // A null URL counts as 0, but webConfigs is dereferenced directly, so hashCode needs
        // non-null configs. A null URL with an empty map gives 0*31 + 0 = 0.
        int result = (url == null ? 0 : url.hashCode()) * 31;
        return result + this.webConfigs.hashCode();
    }

    @Override
    public final String toString() {
        return "LoginData(webUrl=" + this.webUrl + ", webConfigs=" + this.webConfigs + ')';
    }
}
