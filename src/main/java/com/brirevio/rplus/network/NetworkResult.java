/*
 * Immutable pair of an optional LoginResult and an optional RPlusError, with value-based equality,
 * hashing and text form. Either field may be null, and nothing here requires exactly one of them
 * to be set.
 */
package com.brirevio.rplus.network;

import com.brirevio.rplus.RPlusError;
import com.brirevio.rplus.login.LoginResult;

import java.util.Objects;

public final class NetworkResult {

    public final LoginResult success;
    public final RPlusError error;

    public NetworkResult(LoginResult success, RPlusError error) {
        this.success = success;
        this.error = error;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NetworkResult)) {
            return false;
        }
        NetworkResult other = (NetworkResult) o;
        if (!Objects.equals(success, other.success)) {
            return false;
        }
        if (!Objects.equals(error, other.error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Null fields hash as 0, so a result holding only an error hashes to the error's own hash
        // code.
        int result = (success == null ? 0 : success.hashCode()) * 31;
        return result + (error != null ? error.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "NetworkResult(success=" + success + ", error=" + error + ")";
    }
}
