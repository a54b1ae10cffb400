/*
 * Value holder for a successful login: the web URL to open, an optional config map and the two
 * tokens taken from the response headers. The login service builds it, or it is rebuilt from the
 * cache. LoginCache saves it, and the success handler passes it to the activity to open.
 */
package com.brirevio.rplus.login;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class LoginResult {
    public final String webUrl;
    public final Map<String, String> webConfigs;
    public final String authorization;
    public final String refreshAuthorization;

    /**
     * webUrl and both tokens must be non-null or the null check throws; only webConfigs may be
     * null.
     */
    public LoginResult(String webUrl, Map<String, String> webConfigs, String authorization, String refreshAuthorization) {
        Intrinsics.checkNotNullParameter(webUrl, "webUrl");
        Intrinsics.checkNotNullParameter(authorization, "authorization");
        Intrinsics.checkNotNullParameter(refreshAuthorization, "refreshAuthorization");
        this.webUrl = webUrl;
        this.webConfigs = webConfigs;
        this.authorization = authorization;
        this.refreshAuthorization = refreshAuthorization;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LoginResult)) {
            return false;
        } else {
            LoginResult that = (LoginResult)other;
            if (!Intrinsics.areEqual(this.webUrl, that.webUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.webConfigs, that.webConfigs)) {
                return false;
            } else if (!Intrinsics.areEqual(this.authorization, that.authorization)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.refreshAuthorization, that.refreshAuthorization);
            }
        }
    }

    @Override
    public final int hashCode() {
        int urlHash = this.webUrl.hashCode();
        urlHash *= 31;
        Map configs = this.webConfigs;
        // A null config map counts as 0 in the hash, which matches the null-aware equals.
        int result = (urlHash + (configs == null ? 0 : configs.hashCode())) * 31;
        result = (result + this.authorization.hashCode()) * 31;
        return result + this.refreshAuthorization.hashCode();
    }

    @Override
    public final String toString() {
        // The text includes both tokens in full.
        return "LoginResult(webUrl=" + this.webUrl + ", webConfigs=" + this.webConfigs + ", authorization=" + this.authorization + ", refreshAuthorization=" + this.refreshAuthorization + ')';
    }
}
