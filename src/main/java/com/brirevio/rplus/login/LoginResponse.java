/*
 * Value holder for the parsed login response envelope: a numeric code, a message, the LoginData
 * payload and a timestamp, all nullable. The login service treats code 0 as success and then reads
 * the data's web URL and configs.
 */
package com.brirevio.rplus.login;

import kotlin.jvm.internal.Intrinsics;

public final class LoginResponse {
    public final Integer code;
    public final String message;
    public final LoginData data;
    public final Long timestamp;

    public LoginResponse(Integer code, String message, LoginData data, Long timestamp) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LoginResponse)) {
            return false;
        } else {
            LoginResponse that = (LoginResponse)other;
            // Intrinsics.areEqual is null-aware, so two null fields compare equal.
            if (!Intrinsics.areEqual(this.code, that.code)) {
                return false;
            } else if (!Intrinsics.areEqual(this.message, that.message)) {
                return false;
            } else if (!Intrinsics.areEqual(this.data, that.data)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.timestamp, that.timestamp);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Each null field counts as 0, and the fields fold as ((code*31 + message)*31 + data)*31 +
        // timestamp. Code 1 with the rest null gives 29791.
        int timestampHash = 0;
        Integer code = this.code;
        int codeHash = (code == null ? 0 : code.hashCode()) * 31;
        String message = this.message;
        int result = (codeHash + (message == null ? 0 : message.hashCode())) * 31;
        LoginData data = this.data;
        result = (result + (data == null ? 0 : data.hashCode())) * 31;
        Long timestamp = this.timestamp;
        if (timestamp != null) {
            timestampHash = timestamp.hashCode();
        }

        return result + timestampHash;
    }

    @Override
    public final String toString() {
        return "LoginResponse(code=" + this.code + ", message=" + this.message + ", data=" + this.data + ", timestamp=" + this.timestamp + ')';
    }
}
