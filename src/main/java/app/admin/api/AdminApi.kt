/*
 * Declares the admin console's Retrofit endpoints, grouped by section. Callers such as
 * GrantPlusJob and PlanChange wrap a call in safeApiCall and turn a failure into a message. List
 * calls take a page number and optional filters, and Retrofit leaves a null filter out of the
 * query. Calls declared without a return type only confirm success, and any reply body is ignored.
 * Five actions also take the X-Admin-TOTP header, which Retrofit omits when the code is null.
 */
package app.admin.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.renvivex.android.data.admin.AdminAiAccessBody
import ru.renvivex.android.data.admin.AdminAiAccessResponse
import ru.renvivex.android.data.admin.AdminBanBody
import ru.renvivex.android.data.admin.AdminBatchApproveBody
import ru.renvivex.android.data.admin.AdminContactMessage
import ru.renvivex.android.data.admin.AdminEmailStats
import ru.renvivex.android.data.admin.AdminEmailStatusPatch
import ru.renvivex.android.data.admin.AdminEmailThread
import ru.renvivex.android.data.admin.AdminEmailsResponse
import ru.renvivex.android.data.admin.AdminGrantBody
import ru.renvivex.android.data.admin.AdminMessagePatch
import ru.renvivex.android.data.admin.AdminMessageStats
import ru.renvivex.android.data.admin.AdminMessagesResponse
import ru.renvivex.android.data.admin.AdminMetricsResponse
import ru.renvivex.android.data.admin.AdminModSettings
import ru.renvivex.android.data.admin.AdminModeBody
import ru.renvivex.android.data.admin.AdminModeSetResponse
import ru.renvivex.android.data.admin.AdminOverrideBody
import ru.renvivex.android.data.admin.AdminOverridesResponse
import ru.renvivex.android.data.admin.AdminPaymentsResponse
import ru.renvivex.android.data.admin.AdminPlanBody
import ru.renvivex.android.data.admin.AdminQueueResponse
import ru.renvivex.android.data.admin.AdminRejectBody
import ru.renvivex.android.data.admin.AdminReplyBody
import ru.renvivex.android.data.admin.AdminReportsResponse
import ru.renvivex.android.data.admin.AdminResolveReportBody
import ru.renvivex.android.data.admin.AdminTotpCodeBody
import ru.renvivex.android.data.admin.AdminTotpEnableBody
import ru.renvivex.android.data.admin.AdminTotpSetupResponse
import ru.renvivex.android.data.admin.AdminTotpStatus
import ru.renvivex.android.data.admin.AdminUsersResponse

/**
 * The admin console's backend calls under api/admin. AdminApi.java declares the same calls with
 * explicit Continuation parameters, which Kotlin cannot call as suspend functions.
 */
interface AdminApi {

    // ── Users ──

    @GET("api/admin/users")
    suspend fun listUsers(@Query("q") q: String?, @Query("page") page: Int, @Query("banned_only") bannedOnly: Boolean, @Query("plan") plan: String?): AdminUsersResponse

    /**
     * One of the calls that carry the X-Admin-TOTP header; a null code sends the request without
     * that header.
     */
    @POST("api/admin/users/{id}/ban")
    suspend fun banUser(@Path("id") id: String, @Body adminBanBody: AdminBanBody, @Header("X-Admin-TOTP") totpCode: String?)

    /**
     * Unlike banUser, the unban sends neither a body nor a 2FA header, only the path id.
     */
    @POST("api/admin/users/{id}/unban")
    suspend fun unbanUser(@Path("id") id: String)

    /**
     * PlanChange calls this with the plan name and day count in AdminPlanBody, then reloads the
     * account on success.
     */
    @POST("api/admin/users/{id}/plan")
    suspend fun updatePlan(@Path("id") id: String, @Body adminPlanBody: AdminPlanBody)

    // ── Moderation ──

    @GET("api/admin/moderation/queue")
    suspend fun listModerationQueue(@Query("kind") kind: String?, @Query("page") page: Int): AdminQueueResponse

    /**
     * Avatars are moderated per user, so this path holds a user id, while the gallery photo calls
     * below take a photo id.
     */
    @POST("api/admin/moderation/avatars/{userId}/approve")
    suspend fun approveAvatar(@Path("userId") userId: String)

    /**
     * The rejection reason travels in AdminRejectBody, the same body type that rejectPhoto takes.
     */
    @POST("api/admin/moderation/avatars/{userId}/reject")
    suspend fun rejectAvatar(@Path("userId") userId: String, @Body adminRejectBody: AdminRejectBody)

    @POST("api/admin/moderation/photos/{id}/approve")
    suspend fun approvePhoto(@Path("id") id: String)

    @POST("api/admin/moderation/photos/{id}/reject")
    suspend fun rejectPhoto(@Path("id") id: String, @Body adminRejectBody: AdminRejectBody)

    /**
     * Approves several photos in one request; their ids travel in the body, not in the path.
     */
    @POST("api/admin/moderation/batch-approve")
    suspend fun batchApprovePhotos(@Body body: AdminBatchApproveBody)

    /**
     * Stores a moderation override for one user; listModerationOverrides returns the stored ones.
     */
    @POST("api/admin/moderation/users/{userId}/override")
    suspend fun overrideUserModeration(@Path("userId") userId: String, @Body adminOverrideBody: AdminOverrideBody)

    @GET("api/admin/moderation/overrides")
    suspend fun listModerationOverrides(): AdminOverridesResponse

    @GET("api/admin/moderation/settings")
    suspend fun getModerationSettings(): AdminModSettings

    /**
     * The settings are read by GET and written by POST on the same path. The write needs the 2FA
     * header and answers with AdminModeSetResponse, not the settings themselves.
     */
    @POST("api/admin/moderation/settings")
    suspend fun updateModerationSettings(@Body adminModeBody: AdminModeBody, @Header("X-Admin-TOTP") totpCode: String?): AdminModeSetResponse

    // ── Messages ──

    @GET("api/admin/messages")
    suspend fun listMessages(@Query("status") status: String?): AdminMessagesResponse

    /**
     * Messages are read and patched under api/admin/messages, but replyToContact posts to
     * api/admin/contact/{id}/reply with the same id.
     */
    @GET("api/admin/messages/{id}")
    suspend fun getMessage(@Path("id") id: String): AdminContactMessage

    @PATCH("api/admin/messages/{id}")
    suspend fun updateMessage(@Path("id") id: String, @Body adminMessagePatch: AdminMessagePatch): AdminContactMessage

    @POST("api/admin/contact/{id}/reply")
    suspend fun replyToContact(@Path("id") id: String, @Body adminReplyBody: AdminReplyBody)

    @GET("api/admin/messages/stats")
    suspend fun getMessageStats(): AdminMessageStats

    // ── Emails ──

    @GET("api/admin/emails")
    suspend fun listEmails(@Query("status") status: String?, @Query("page") page: Int): AdminEmailsResponse

    @GET("api/admin/emails/{id}")
    suspend fun getEmailThread(@Path("id") id: String): AdminEmailThread

    /**
     * The path segment is named id but the parameter is threadId; both address one e-mail thread,
     * and the patch returns the updated thread.
     */
    @PATCH("api/admin/emails/{id}")
    suspend fun updateEmailStatus(@Path("id") threadId: String, @Body body: AdminEmailStatusPatch): AdminEmailThread

    @POST("api/admin/emails/{id}/reply")
    suspend fun replyToEmail(@Path("id") id: String, @Body adminReplyBody: AdminReplyBody)

    /**
     * Takes no arguments and returns nothing, so the list has to be fetched again to see whatever
     * the poll brought in.
     */
    @POST("api/admin/emails/poll")
    suspend fun pollEmails()

    @GET("api/admin/emails/stats")
    suspend fun getEmailStats(): AdminEmailStats

    // ── Reports ──

    @GET("api/admin/reports/extended")
    suspend fun listExtendedReports(@Query("status") status: String?, @Query("page") page: Int): AdminReportsResponse

    @PATCH("api/admin/reports/extended/{id}")
    suspend fun resolveExtendedReport(@Path("id") id: String, @Body adminResolveReportBody: AdminResolveReportBody)

    /**
     * Legacy chat reports are listed at legacy-chat but resolved at reports/chat/{id}, while
     * extended reports use reports/extended for both; both resolutions send
     * AdminResolveReportBody.
     */
    @GET("api/admin/reports/legacy-chat")
    suspend fun listLegacyChatReports(@Query("status") status: String?): AdminReportsResponse

    @PATCH("api/admin/reports/chat/{id}")
    suspend fun resolveChatReport(@Path("id") id: String, @Body adminResolveReportBody: AdminResolveReportBody)

    // ── AI access ──

    @GET("api/admin/ai-access")
    suspend fun listAiAccess(@Query("status") status: String?, @Query("q") q: String?, @Query("page") page: Int): AdminAiAccessResponse

    /**
     * Sets one user's AI access status from AdminAiAccessBody; this write needs the 2FA header.
     */
    @POST("api/admin/ai-access/{userId}")
    suspend fun updateAiAccess(@Path("userId") userId: String, @Body adminAiAccessBody: AdminAiAccessBody, @Header("X-Admin-TOTP") totpCode: String?)

    // ── Payments ──

    @GET("api/admin/payments")
    suspend fun listPayments(@Query("q") q: String?, @Query("status") status: String?, @Query("page") page: Int): AdminPaymentsResponse

    /**
     * No body is sent: the path id and the 2FA header are the whole request.
     */
    @POST("api/admin/payments/{id}/mark-paid")
    suspend fun markPaymentPaid(@Path("id") id: String, @Header("X-Admin-TOTP") totpCode: String?)

    /**
     * GrantPlusJob fills the body with an e-mail, a user id or both, plus the day count and an
     * optional note.
     */
    @POST("api/admin/payments/grant")
    suspend fun grantPayment(@Body adminGrantBody: AdminGrantBody, @Header("X-Admin-TOTP") totpCode: String?)

    // ── 2FA ──

    @GET("api/admin/2fa/status")
    suspend fun getTwoFactorStatus(): AdminTotpStatus

    /**
     * Setup returns AdminTotpSetupResponse and enable takes AdminTotpEnableBody, while verify and
     * disable both send a bare code body.
     */
    @POST("api/admin/2fa/setup")
    suspend fun setupTwoFactor(): AdminTotpSetupResponse

    @POST("api/admin/2fa/enable")
    suspend fun enableTwoFactor(@Body adminTotpEnableBody: AdminTotpEnableBody)

    @POST("api/admin/2fa/verify")
    suspend fun verifyTwoFactor(@Body adminTotpCodeBody: AdminTotpCodeBody)

    @POST("api/admin/2fa/disable")
    suspend fun disableTwoFactor(@Body adminTotpCodeBody: AdminTotpCodeBody)

    // ── Metrics ──

    @GET("api/admin/metrics")
    suspend fun getMetrics(): AdminMetricsResponse
}
