package result

/**
 * What a session refresh ended in: still signed in, signed out, or worth retrying later.
 */
enum class AuthState { SignedIn, SignedOut, Retry }
