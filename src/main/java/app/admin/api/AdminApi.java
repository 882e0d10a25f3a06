/*
 * Declares the Retrofit HTTP contract for an admin console, covering users, moderation, contact
 * messages, email threads, reports, AI access, payments, two-factor setup and metrics. Every
 * method is a Kotlin suspend function as seen from Java: the trailing Continuation receives the
 * decoded response, and the Object return is how suspension surfaces, so callers normally go
 * through Kotlin coroutines. Paths are relative and resolve against the base URL the Retrofit
 * instance was built with. Retrofit leaves null query values out of the URL, while int and boolean
 * parameters such as page and banned_only are always sent. Endpoints returning Unit discard any
 * body, so a caller learns only success or a thrown error, and five calls carry a one-time code in
 * the X-Admin-TOTP header.
 */
package app.admin.api;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.renvivex.android.data.admin.AdminAiAccessBody;
import ru.renvivex.android.data.admin.AdminAiAccessResponse;
import ru.renvivex.android.data.admin.AdminBanBody;
import ru.renvivex.android.data.admin.AdminBatchApproveBody;
import ru.renvivex.android.data.admin.AdminContactMessage;
import ru.renvivex.android.data.admin.AdminEmailStats;
import ru.renvivex.android.data.admin.AdminEmailStatusPatch;
import ru.renvivex.android.data.admin.AdminEmailThread;
import ru.renvivex.android.data.admin.AdminEmailsResponse;
import ru.renvivex.android.data.admin.AdminGrantBody;
import ru.renvivex.android.data.admin.AdminMessagePatch;
import ru.renvivex.android.data.admin.AdminMessageStats;
import ru.renvivex.android.data.admin.AdminMessagesResponse;
import ru.renvivex.android.data.admin.AdminMetricsResponse;
import ru.renvivex.android.data.admin.AdminModSettings;
import ru.renvivex.android.data.admin.AdminModeBody;
import ru.renvivex.android.data.admin.AdminModeSetResponse;
import ru.renvivex.android.data.admin.AdminOverrideBody;
import ru.renvivex.android.data.admin.AdminOverridesResponse;
import ru.renvivex.android.data.admin.AdminPaymentsResponse;
import ru.renvivex.android.data.admin.AdminPlanBody;
import ru.renvivex.android.data.admin.AdminQueueResponse;
import ru.renvivex.android.data.admin.AdminRejectBody;
import ru.renvivex.android.data.admin.AdminReplyBody;
import ru.renvivex.android.data.admin.AdminReportsResponse;
import ru.renvivex.android.data.admin.AdminResolveReportBody;
import ru.renvivex.android.data.admin.AdminTotpCodeBody;
import ru.renvivex.android.data.admin.AdminTotpEnableBody;
import ru.renvivex.android.data.admin.AdminTotpSetupResponse;
import ru.renvivex.android.data.admin.AdminTotpStatus;
import ru.renvivex.android.data.admin.AdminUsersResponse;

public interface AdminApi {

    // ── Users ──

    @GET("api/admin/users")
    Object listUsers(@Query("q") String q, @Query("page") int page, @Query("banned_only") boolean bannedOnly, @Query("plan") String plan, Continuation<? super AdminUsersResponse> continuation);

    /**
     * Retrofit fills the {id} segment from id and URL-encodes it. totpCode is sent as the
     * X-Admin-TOTP header, and Retrofit drops a header whose value is null, so passing null sends
     * the request without a code.
     */
    @POST("api/admin/users/{id}/ban")
    Object banUser(@Path("id") String id, @Body AdminBanBody adminBanBody, @Header("X-Admin-TOTP") String totpCode, Continuation<? super Unit> continuation);

    /**
     * Unlike banUser, unbanning sends neither a body nor an X-Admin-TOTP header.
     */
    @POST("api/admin/users/{id}/unban")
    Object unbanUser(@Path("id") String id, Continuation<? super Unit> continuation);

    @POST("api/admin/users/{id}/plan")
    Object updatePlan(@Path("id") String id, @Body AdminPlanBody adminPlanBody, Continuation<? super Unit> continuation);

    // ── Moderation ──

    @GET("api/admin/moderation/queue")
    Object listModerationQueue(@Query("kind") String kind, @Query("page") int page, Continuation<? super AdminQueueResponse> continuation);

    /**
     * Avatar moderation is keyed by the owning user's id, while the photo calls below are keyed by
     * the photo's own id.
     */
    @POST("api/admin/moderation/avatars/{userId}/approve")
    Object approveAvatar(@Path("userId") String userId, Continuation<? super Unit> continuation);

    @POST("api/admin/moderation/avatars/{userId}/reject")
    Object rejectAvatar(@Path("userId") String userId, @Body AdminRejectBody adminRejectBody, Continuation<? super Unit> continuation);

    @POST("api/admin/moderation/photos/{id}/approve")
    Object approvePhoto(@Path("id") String id, Continuation<? super Unit> continuation);

    @POST("api/admin/moderation/photos/{id}/reject")
    Object rejectPhoto(@Path("id") String id, @Body AdminRejectBody adminRejectBody, Continuation<? super Unit> continuation);

    /**
     * Approves several photos in one request, so which photos are approved is carried in the body
     * rather than the path.
     */
    @POST("api/admin/moderation/batch-approve")
    Object batchApprovePhotos(@Body AdminBatchApproveBody body, Continuation<? super Unit> continuation);

    /**
     * Posts a per-user moderation override; listModerationOverrides reads the stored overrides
     * back.
     */
    @POST("api/admin/moderation/users/{userId}/override")
    Object overrideUserModeration(@Path("userId") String userId, @Body AdminOverrideBody adminOverrideBody, Continuation<? super Unit> continuation);

    @GET("api/admin/moderation/overrides")
    Object listModerationOverrides(Continuation<? super AdminOverridesResponse> continuation);

    @GET("api/admin/moderation/settings")
    Object getModerationSettings(Continuation<? super AdminModSettings> continuation);

    /**
     * Unlike the GET on the same path, this write takes the X-Admin-TOTP header and answers with
     * an AdminModeSetResponse rather than Unit.
     */
    @POST("api/admin/moderation/settings")
    Object updateModerationSettings(@Body AdminModeBody adminModeBody, @Header("X-Admin-TOTP") String totpCode, Continuation<? super AdminModeSetResponse> continuation);

    // ── Messages ──

    @GET("api/admin/messages")
    Object listMessages(@Query("status") String status, Continuation<? super AdminMessagesResponse> continuation);

    @GET("api/admin/messages/{id}")
    Object getMessage(@Path("id") String id, Continuation<? super AdminContactMessage> continuation);

    /**
     * The PATCH answers with the updated AdminContactMessage, so a caller can replace its local
     * copy with the response instead of fetching it again.
     */
    @PATCH("api/admin/messages/{id}")
    Object updateMessage(@Path("id") String id, @Body AdminMessagePatch adminMessagePatch, Continuation<? super AdminContactMessage> continuation);

    /**
     * The path prefix here is api/admin/contact, not api/admin/messages like the neighbouring
     * message calls.
     */
    @POST("api/admin/contact/{id}/reply")
    Object replyToContact(@Path("id") String id, @Body AdminReplyBody adminReplyBody, Continuation<? super Unit> continuation);

    @GET("api/admin/messages/stats")
    Object getMessageStats(Continuation<? super AdminMessageStats> continuation);

    // ── Emails ──

    @GET("api/admin/emails")
    Object listEmails(@Query("status") String status, @Query("page") int page, Continuation<? super AdminEmailsResponse> continuation);

    @GET("api/admin/emails/{id}")
    Object getEmailThread(@Path("id") String id, Continuation<? super AdminEmailThread> continuation);

    /**
     * Like updateMessage, this returns the updated AdminEmailThread, which a caller can use in
     * place of a second getEmailThread.
     */
    @PATCH("api/admin/emails/{id}")
    Object updateEmailStatus(@Path("id") String id, @Body AdminEmailStatusPatch patch, Continuation<? super AdminEmailThread> continuation);

    @POST("api/admin/emails/{id}/reply")
    Object replyToEmail(@Path("id") String id, @Body AdminReplyBody adminReplyBody, Continuation<? super Unit> continuation);

    /**
     * A POST with no body or parameters that returns nothing, so any resulting change has to be
     * read back through listEmails or getEmailStats.
     */
    @POST("api/admin/emails/poll")
    Object pollEmails(Continuation<? super Unit> continuation);

    @GET("api/admin/emails/stats")
    Object getEmailStats(Continuation<? super AdminEmailStats> continuation);

    // ── Reports ──

    @GET("api/admin/reports/extended")
    Object listExtendedReports(@Query("status") String status, @Query("page") int page, Continuation<? super AdminReportsResponse> continuation);

    /**
     * Extended reports are listed and resolved under reports/extended, while legacy chat reports
     * are listed under reports/legacy-chat but resolved at reports/chat/{id}; both resolves share
     * AdminResolveReportBody.
     */
    @PATCH("api/admin/reports/extended/{id}")
    Object resolveExtendedReport(@Path("id") String id, @Body AdminResolveReportBody adminResolveReportBody, Continuation<? super Unit> continuation);

    /**
     * Unlike listExtendedReports, this listing takes no page parameter.
     */
    @GET("api/admin/reports/legacy-chat")
    Object listLegacyChatReports(@Query("status") String status, Continuation<? super AdminReportsResponse> continuation);

    @PATCH("api/admin/reports/chat/{id}")
    Object resolveChatReport(@Path("id") String id, @Body AdminResolveReportBody adminResolveReportBody, Continuation<? super Unit> continuation);

    // ── AI access ──

    @GET("api/admin/ai-access")
    Object listAiAccess(@Query("status") String status, @Query("q") String q, @Query("page") int page, Continuation<? super AdminAiAccessResponse> continuation);

    /**
     * AI access changes are keyed by user id and carry the X-Admin-TOTP header like the other
     * guarded writes.
     */
    @POST("api/admin/ai-access/{userId}")
    Object updateAiAccess(@Path("userId") String userId, @Body AdminAiAccessBody adminAiAccessBody, @Header("X-Admin-TOTP") String totpCode, Continuation<? super Unit> continuation);

    // ── Payments ──

    @GET("api/admin/payments")
    Object listPayments(@Query("q") String q, @Query("status") String status, @Query("page") int page, Continuation<? super AdminPaymentsResponse> continuation);

    /**
     * Marks one payment paid using only the path id and the TOTP header; no body is sent.
     */
    @POST("api/admin/payments/{id}/mark-paid")
    Object markPaymentPaid(@Path("id") String id, @Header("X-Admin-TOTP") String totpCode, Continuation<? super Unit> continuation);

    /**
     * The grant is described entirely by AdminGrantBody, with no id in the path.
     */
    @POST("api/admin/payments/grant")
    Object grantPayment(@Body AdminGrantBody adminGrantBody, @Header("X-Admin-TOTP") String totpCode, Continuation<? super Unit> continuation);

    // ── 2FA ──

    @GET("api/admin/2fa/status")
    Object getTwoFactorStatus(Continuation<? super AdminTotpStatus> continuation);

    /**
     * Setup is a bodyless POST returning AdminTotpSetupResponse, while enable, verify and disable
     * each send a code body, enable using its own AdminTotpEnableBody type.
     */
    @POST("api/admin/2fa/setup")
    Object setupTwoFactor(Continuation<? super AdminTotpSetupResponse> continuation);

    @POST("api/admin/2fa/enable")
    Object enableTwoFactor(@Body AdminTotpEnableBody adminTotpEnableBody, Continuation<? super Unit> continuation);

    @POST("api/admin/2fa/verify")
    Object verifyTwoFactor(@Body AdminTotpCodeBody adminTotpCodeBody, Continuation<? super Unit> continuation);

    @POST("api/admin/2fa/disable")
    Object disableTwoFactor(@Body AdminTotpCodeBody adminTotpCodeBody, Continuation<? super Unit> continuation);

    // ── Metrics ──

    @GET("api/admin/metrics")
    Object getMetrics(Continuation<? super AdminMetricsResponse> continuation);
}
