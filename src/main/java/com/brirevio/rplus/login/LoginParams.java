/*
 * Holds the three non-null login credentials; its toString text also serves as the preferences key
 * for the cached login result.
 */
package com.brirevio.rplus.login;

import kotlin.jvm.internal.Intrinsics;

public final class LoginParams {
    public final String clientId;
    public final String clientKey;
    public final String userAuth;

    public LoginParams(String clientId, String clientKey, String userAuth) {
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        Intrinsics.checkNotNullParameter(clientKey, "clientKey");
        Intrinsics.checkNotNullParameter(userAuth, "userAuth");
        this.clientId = clientId;
        this.clientKey = clientKey;
        this.userAuth = userAuth;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LoginParams)) {
            return false;
        } else {
            LoginParams that = (LoginParams)other;
            if (!Intrinsics.areEqual(this.clientId, that.clientId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.clientKey, that.clientKey)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.userAuth, that.userAuth);
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = this.clientId.hashCode();
        // The fields combine as (id*31 + key)*31 + auth. For "a", "b" and "c" that is (97*31 +
        // 98)*31 + 99 = 96354.
        result = (result * 31 + this.clientKey.hashCode()) * 31;
        return result + this.userAuth.hashCode();
    }

    @Override
    public final String toString() {
        // Changing this format orphans existing cache entries, since LoginCache.save and
        // LoginWithCacheAction both use it as the key. The values "a", "b" and "c" give
        // "id:a,key:b,auth:c".
        return "id:" + this.clientId + ",key:" + this.clientKey + ",auth:" + this.userAuth;
    }
}
