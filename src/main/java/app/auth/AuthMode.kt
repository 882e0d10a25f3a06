package app.auth

/**
 * The forms of the sign-in screen.
 */
enum class AuthMode { Login, Register, Forgot, Reset }
