package result

/**
 * The outcome of one backend call: the decoded body, or what went wrong.
 */
sealed interface ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>

    data class Failure(val error: ApiError) : ApiResult<Nothing>
}

/**
 * status is the HTTP status, or null when no response came back.
 */
data class ApiError(val message: String, val kind: AuthErrorKind, val status: Int? = null)
