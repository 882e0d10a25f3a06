package result

/**
 * The first two kinds end the session (SessionRepository signs out on them); PaymentRequired
 * drives the upsells.
 */
enum class AuthErrorKind {
    Unauthorized,
    Forbidden,
    PaymentRequired,
    Network,
    Server,
    Other,
}
