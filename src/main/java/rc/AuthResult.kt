package rc

/**
 * Outcome of an OpenID login, handed to the caller's ResultCallback: the authorization code on
 * success, or an error name such as "invalid_request", "internal_error" or "open_momo_app_failed".
 */
sealed class AuthResult {
    data class Success(val authCode: String) : AuthResult()

    data class Error(val error: String) : AuthResult()
}
