/*
 * Retrofit builds the implementation of these suspend calls, resolving each relative path against
 * the client's base URL. fetchSession is the only GET. login, register and refreshSession answer
 * AuthResponse, while logout and the password and email calls answer OkResponse.
 */
package auth

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.renvivex.android.data.auth.AuthResponse
import ru.renvivex.android.data.auth.EmailChangeRequest
import ru.renvivex.android.data.auth.ForgotPasswordRequest
import ru.renvivex.android.data.auth.LoginRequest
import ru.renvivex.android.data.auth.OkResponse
import ru.renvivex.android.data.auth.PasswordChangeRequest
import ru.renvivex.android.data.auth.RegisterRequest
import ru.renvivex.android.data.auth.ResetPasswordRequest
import ru.renvivex.android.data.auth.UserSession

/**
 * The backend's sign-in and account-security calls; the session itself travels in cookies.
 */
interface AuthApi {
    /**
     * login and register each send a request body, while refreshSession and logout post none.
     */
    @POST("api/auth/login")
    suspend fun login(@Body body: LoginRequest): AuthResponse

    @POST("api/auth/register")
    suspend fun register(@Body body: RegisterRequest): AuthResponse

    @POST("api/auth/logout")
    suspend fun logout(): OkResponse

    @GET("api/auth/session")
    suspend fun fetchSession(): UserSession

    @POST("api/auth/refresh")
    suspend fun refreshSession(): AuthResponse

    /**
     * forgotPassword and resetPassword answer only OkResponse, so a successful reset yields no
     * session from this call.
     */
    @POST("api/auth/forgot-password")
    suspend fun forgotPassword(@Body body: ForgotPasswordRequest): OkResponse

    @POST("api/auth/reset-password")
    suspend fun resetPassword(@Body body: ResetPasswordRequest): OkResponse

    @POST("api/auth/change-email")
    suspend fun changeEmail(@Body body: EmailChangeRequest): OkResponse

    @POST("api/auth/change-password")
    suspend fun changePassword(@Body body: PasswordChangeRequest): OkResponse

    // already_verified tells that there was nothing to send.
    @POST("api/auth/resend-verification")
    suspend fun resendVerification(): AuthResponse

    // Ends every session of the user on the server.
    @POST("api/auth/reset-session")
    suspend fun resetSession(): OkResponse
}
