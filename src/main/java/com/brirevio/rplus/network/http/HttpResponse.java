/*
 * Value holder for one HTTP reply: status code, status message, headers as name-to-value lists,
 * and body text. Equality compares all four fields with null-tolerant checks.
 */
package com.brirevio.rplus.network.http;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class HttpResponse {

    public final int code;
    public final String message;
    public final Map<String, List<String>> headers;
    public final String body;

    public HttpResponse(int code, String message, Map<String, List<String>> headers, String body) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HttpResponse)) {
            return false;
        }
        HttpResponse other = (HttpResponse) o;
        if (code != other.code) {
            return false;
        }
        if (!Objects.equals(message, other.message)) {
            return false;
        }
        if (!Objects.equals(headers, other.headers)) {
            return false;
        }
        if (!Objects.equals(body, other.body)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in as (hash + previous) * 31, so for code 200 the first step gives
        // 6200 before message is added.
        int result = Integer.hashCode(code) * 31;
        // message and headers must be non-null here because their hashCode is called directly.
        // Only body is null-checked, and a null body adds 0.
        result = (message.hashCode() + result) * 31;
        result = (headers.hashCode() + result) * 31;
        return result + (body == null ? 0 : body.hashCode());
    }

    @Override
    public final String toString() {
        return "HttpResponse(code=" + code + ", message=" + message + ", headers=" + headers + ", body=" + body + ")";
    }
}
