/*
 * Holds everything the admin screen shows and edits as one immutable value, with fields grouped by
 * area: contact messages, email threads, users, payments, the moderation queue with reports and
 * overrides, AI access rows, metrics and TOTP. Several row types are imported under aliases, so
 * AdminUser here is AdminUserRow, AdminPayment is AdminPaymentRow, AdminOverrideItem is
 * AdminOverrideRow and AdminAiOffloadItem is AdminAiAccessRow. Because it is a data class, copy
 * builds a changed state and keeps every field it is not given.
 */
package app.admin.ui

import ru.renvivex.android.data.admin.AdminContactMessage
import ru.renvivex.android.data.admin.AdminEmailStats
import ru.renvivex.android.data.admin.AdminEmailThread
import ru.renvivex.android.data.admin.AdminMessageStats
import ru.renvivex.android.data.admin.AdminMetricsResponse
import ru.renvivex.android.data.admin.AdminModSettings
import ru.renvivex.android.data.admin.AdminTotpSetupResponse
import ru.renvivex.android.data.admin.AdminTotpStatus
import ru.renvivex.android.data.admin.AdminAiAccessRow as AdminAiOffloadItem
import ru.renvivex.android.data.admin.AdminEmailMessage
import ru.renvivex.android.data.admin.AdminOverrideRow as AdminOverrideItem
import ru.renvivex.android.data.admin.AdminPaymentRow as AdminPayment
import ru.renvivex.android.data.admin.AdminQueueItem
import ru.renvivex.android.data.admin.AdminReportRow
import ru.renvivex.android.data.admin.AdminUserRow as AdminUser

/**
 * A default instance opens on the Moderation section with its QUEUE sub-view, and each paged list
 * starts at page 1 of 1. Filters begin at fixed strings such as messageStatus "new", emailStatus
 * "open", queueKind "all", aiStatus "pending" and overrideMode "off", and grantDays starts at 30.
 * Loaded objects like metrics, modSettings and totpSetup stay null until assigned.
 * selectedQueueIds is a set, so adding an id twice leaves one entry.
 */
data class AdminUiState(
    val section: AdminSection = AdminSection.Moderation,
    val modSub: AdminModSub = AdminModSub.QUEUE,
    val loading: Boolean = false,
    val busy: Boolean = false,
    val error: String? = null,
    val info: String? = null,
    val totpCode: String = "",

    val messageStatus: String = "new",
    val messageStats: AdminMessageStats? = null,
    val messages: List<AdminContactMessage> = emptyList(),
    val selectedMessage: AdminContactMessage? = null,
    val messageReply: String = "",
    val messageNote: String = "",

    val emailStatus: String = "open",
    val emailStats: AdminEmailStats? = null,
    val emails: List<AdminEmailThread> = emptyList(),
    val selectedThread: AdminEmailThread? = null,
    val threadMessages: List<AdminEmailMessage> = emptyList(),
    val emailReply: String = "",

    val users: List<AdminUser> = emptyList(),
    val userQ: String = "",
    val userPlan: String = "",
    val userBannedOnly: Boolean = false,
    val userPage: Int = 1,
    val userPages: Int = 1,
    val banReasonDraft: String = "",

    val payments: List<AdminPayment> = emptyList(),
    val paymentStatus: String = "",
    val paymentQ: String = "",
    val grantEmail: String = "",
    val grantDays: Int = 30,
    val grantNote: String = "",

    val modSettings: AdminModSettings? = null,
    val queue: List<AdminQueueItem> = emptyList(),
    val queueKind: String = "all",
    val queuePage: Int = 1,
    val queuePages: Int = 1,
    val rejectReason: String = "",
    val selectedQueueIds: Set<String> = emptySet(),
    val pendingCount: Int = 0,
    val deletionCount: Int = 0,

    val reports: List<AdminReportRow> = emptyList(),
    val reportStatus: String = "",
    val overrides: List<AdminOverrideItem> = emptyList(),
    val overrideUserId: String = "",
    val overrideMode: String = "off",
    val overrideReason: String = "",

    val aiItems: List<AdminAiOffloadItem> = emptyList(),
    val aiStatus: String = "pending",
    val aiPendingTotal: Int = 0,
    val aiQ: String = "",
    val aiPage: Int = 1,
    val aiPages: Int = 1,

    val metrics: AdminMetricsResponse? = null,

    val totpStatus: AdminTotpStatus? = null,
    val totpSetup: AdminTotpSetupResponse? = null,
)
