package rc

/**
 * The caller's callback for OpenIdAuth.login: it hears the code, the error or the cancel that ends the login.
 */
interface ResultCallback {
    fun onSuccess(result: AuthResult.Success)

    fun onError(error: AuthResult.Error)

    fun onCancel()
}
