package network

import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import registry.SerializerRegistry
import result.ApiError
import result.ApiResult
import result.AuthErrorKind
import result.AuthState
import retrofit2.HttpException

/**
 * Runs one backend call and turns its outcome into an ApiResult. With refreshOnUnauthorized (the
 * signed-in calls), a 401 refreshes the session once and, if that keeps the user signed in, the
 * call runs again; login, refresh and the like pass false.
 */
suspend fun <T> safeApiCall(refreshOnUnauthorized: Boolean = true, block: suspend () -> T): ApiResult<T> {
    val result = runCall(block)
    if (refreshOnUnauthorized && result is ApiResult.Failure && result.error.status == 401 &&
        SerializerRegistry.instance?.refreshSession() == AuthState.SignedIn
    ) {
        return runCall(block)
    }
    return result
}

private suspend fun <T> runCall(block: suspend () -> T): ApiResult<T> =
    try {
        ApiResult.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: HttpException) {
        val status = e.code()
        ApiResult.Failure(ApiError(serverMessage(e) ?: "Ошибка сервера ($status)", kindOf(status), status))
    } catch (e: IOException) {
        ApiResult.Failure(ApiError("Нет связи с сервером", AuthErrorKind.Network))
    } catch (e: Exception) {
        ApiResult.Failure(ApiError(e.message ?: e.toString(), AuthErrorKind.Other))
    }

private fun kindOf(status: Int): AuthErrorKind =
    when {
        status == 401 -> AuthErrorKind.Unauthorized
        status == 403 -> AuthErrorKind.Forbidden
        status == 402 -> AuthErrorKind.PaymentRequired
        status >= 500 -> AuthErrorKind.Server
        else -> AuthErrorKind.Other
    }

// The backend explains a refusal in the "detail" field of its JSON body.
private fun serverMessage(e: HttpException): String? =
    runCatching {
        Json.parseToJsonElement(e.response()?.errorBody()?.string().orEmpty()).jsonObject["detail"]?.jsonPrimitive?.content
    }.getOrNull()
