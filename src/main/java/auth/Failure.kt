package auth

import auth.state.AuthErrorKind

/**
 * Failed AuthResult: a message plus an AuthErrorKind classifying the failure.
 */
data class Failure(val message: String, val kind: AuthErrorKind) : AuthResult
