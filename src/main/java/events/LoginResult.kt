package events

import nu.veldezo.shared.data.model.NetworkError

/** The outcome of a sign-in or registration (auth.RegisterViewModel.result). */
sealed class LoginResult {
    /** Signed in; the token is stored. */
    object Success : LoginResult()

    /** The account exists but its email is not validated yet (HTTP 403). */
    data class Forbidden(val email: String) : LoginResult()

    /** Refused or not reached; [error] says why when known. */
    data class Failed(val error: NetworkError?) : LoginResult()
}
