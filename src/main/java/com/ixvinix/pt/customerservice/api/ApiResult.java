/*
 * Models the outcome of an API call as one of four cases: Success carrying data, Error carrying a
 * return code and message, Exception carrying a message, and Loading with no payload. The private
 * constructor means only the nested classes can extend it, so callers can branch with instanceof
 * over exactly these four. Each case has value equality, a matching hashCode and a readable
 * toString.
 */
package com.ixvinix.pt.customerservice.api;

import kotlin.jvm.internal.Intrinsics;

/**
 * 統一結果型別：成功 / 失敗 / 錯誤碼 / 載入中
 */
public abstract class ApiResult<T> {

    private ApiResult() {}

    /**
     * Data may be null: Intrinsics.areEqual handles null on either side, so two Success objects
     * with null data are equal, and null data hashes to 0.
     */
    public static final class Success<T> extends ApiResult<T> {
        private final T data;

        public Success(T data) {
            this.data = data;
        }

        public final T getData() {
            return data;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Success)) {
                return false;
            }
            // The raw cast ignores T, so Success("a") typed with String equals Success("a") typed
            // with Object.
            Success other = (Success) o;
            if (!Intrinsics.areEqual(data, other.data)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            T value = data;
            return value == null ? 0 : value.hashCode();
        }

        @Override
        public String toString() {
            return "Success(data=" + data + ")";
        }
    }

    /**
     * Two Error values are equal only when both returnCode and message match.
     */
    public static final class Error<T> extends ApiResult<T> {
        private final String returnCode;
        private final String message;

        public Error(String returnCode, String message) {
            this.returnCode = returnCode;
            this.message = message;
        }

        public final String getMessage() {
            return message;
        }

        public final String getReturnCode() {
            return returnCode;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Error)) {
                return false;
            }
            Error other = (Error) o;
            if (!Intrinsics.areEqual(returnCode, other.returnCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(message, other.message)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the hashes as 31 times the returnCode hash plus the message hash, with a
            // null message counting as 0. For example, a returnCode hashing to 1 with a null
            // message gives 31.
            int result = returnCode.hashCode() * 31;
            String text = this.message;
            return result + (text == null ? 0 : text.hashCode());
        }

        @Override
        public String toString() {
            return "Error(returnCode=" + returnCode + ", message=" + message + ")";
        }
    }

    /**
     * Inside ApiResult, the simple name Exception refers to this class, not java.lang.Exception.
     */
    public static final class Exception<T> extends ApiResult<T> {
        private final String message;

        public Exception(String message) {
            this.message = message;
        }

        public final String getMessage() {
            return message;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Exception)) {
                return false;
            }
            Exception other = (Exception) o;
            if (!Intrinsics.areEqual(message, other.message)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String text = message;
            return text == null ? 0 : text.hashCode();
        }

        @Override
        public String toString() {
            return "Exception(message=" + message + ")";
        }
    }

    public static final class Loading<T> extends ApiResult<T> {
        /**
         * A shared instance for callers; the constructor is still public, but every Loading is
         * equal to every other.
         */
        public static final Loading INSTANCE = new Loading();

        public Loading() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Loading)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed hash keeps hashCode consistent with equals, which treats all Loading objects
            // as equal.
            return 2002703622;
        }

        @Override
        public String toString() {
            return "Loading";
        }
    }
}
