/*
 * Drives the admin console through one MutableStateFlow. Each UI setter copies the current
 * AdminUiState with the changed field, and setters that change a filter, page, tab or section then
 * start a load. Loads and actions run in viewModelScope through start, call AdminApi through safe,
 * and turn each ApiResult into new state fields on success or an error notice on failure. Job
 * objects such as SaveMessageNoteJob or GrantPlusJob, and the file-level helpers, are handed this
 * view model. Many public functions are aliases that forward to one implementation, so every name
 * of a group reaches the same code.
 */
package app.admin.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.admin.api.AdminApi
import app.navigation.DispatchingReference
import app.navigation.FocusStateAction
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import network.safeApiCall
import result.ApiError
import result.ApiResult
import ru.renvivex.android.data.admin.AdminAiAccessBody
import ru.renvivex.android.data.admin.AdminAiAccessRow
import ru.renvivex.android.data.admin.AdminContactMessage
import ru.renvivex.android.data.admin.AdminEmailThread
import ru.renvivex.android.data.admin.AdminModeBody
import ru.renvivex.android.data.admin.AdminOverrideBody
import ru.renvivex.android.data.admin.AdminOverrideRow
import ru.renvivex.android.data.admin.AdminPaymentRow
import ru.renvivex.android.data.admin.AdminQueueItem
import ru.renvivex.android.data.admin.AdminReportRow
import ru.renvivex.android.data.admin.AdminTotpCodeBody
import ru.renvivex.android.data.admin.AdminTotpEnableBody
import ru.renvivex.android.data.admin.AdminUserRow

/**
 * The admin console. One AdminUiState holds the whole screen; the jobs in this package (one file
 * each) and the navigation's function-reference kinds write it directly through [state].
 *
 * Work runs in two kinds of coroutine: a load sets loading (the spinner over an empty section),
 * an action sets busy (buttons off, "Выполняется…"); each clears its flag when it ends, and an
 * error clears both. Writes the backend guards with 2FA send the code typed at the top of the
 * screen as the X-Admin-TOTP header ([totpCode]).
 */
@HiltViewModel
class AdminViewModel @Inject constructor(
    val api: AdminApi,
) : ViewModel() {
    /**
     * Every write below replaces the whole value with a copy of the current one, so a field keeps
     * its new value only if each later copy starts from the latest state.value.
     */
    val state = MutableStateFlow(AdminUiState())
    /**
     * The same flow under a second name; since it is typed as MutableStateFlow, holders of uiState
     * can write it as well.
     */
    val uiState: MutableStateFlow<AdminUiState> get() = state

    init {
        // Whatever section a fresh AdminUiState starts on is loaded at construction, together with
        // the chip counts.
        loadSection()
    }

    // ── Notices ──

    fun showError(message: String) {
        // Clears loading and busy at once, so the screen is usable again even while the failed
        // coroutine is still finishing; start's finally then clears its own flag once more.
        state.value = state.value.copy(error = message, info = null, loading = false, busy = false)
    }

    /**
     * setError, reportError and postError all forward to showError and behave identically.
     */
    fun setError(message: String) = showError(message)

    fun reportError(message: String) = showError(message)

    fun postError(message: String) = showError(message)

    /**
     * Info and error exclude each other; unlike showError, this leaves the loading and busy flags
     * to start.
     */
    fun showInfo(message: String) {
        state.value = state.value.copy(info = message, error = null)
    }

    /**
     * setInfo, setStatus and postMessage are aliases of showInfo.
     */
    fun setInfo(message: String) = showInfo(message)

    fun setStatus(message: String) = showInfo(message)

    fun postMessage(message: String) = showInfo(message)

    /** The server's own explanation (its "detail"), or the transport's. */
    fun mapError(error: ApiError): String = error.message

    /**
     * errorText and errorMessageOf return exactly what mapError returns.
     */
    fun errorText(error: ApiError): String = mapError(error)

    fun errorMessageOf(error: ApiError): String = mapError(error)

    /** The 2FA code as typed at the top, trimmed; null when nothing is typed. */
    fun totpCode(): String? = state.value.totpCode.trim().ifEmpty { null }

    /**
     * Alias of totpCode. An all-space entry also gives null, and Retrofit leaves a null header
     * out, so no X-Admin-TOTP is sent.
     */
    fun totpCodeInput(): String? = totpCode()

    /**
     * Writes no state here. It builds a DispatchingReference from this view model with the name
     * and JVM signature of setTotp, and invokes it with code.
     */
    fun setTotp(code: String) { DispatchingReference(1, this, AdminViewModel::class.java, "setTotp", "setTotp(Ljava/lang/String;)V", 0, 29)(code) }

    /**
     * Likewise invoked through a FocusStateAction that carries the name and signature of
     * pollEmails, with no argument.
     */
    fun pollEmails() { FocusStateAction(0, this, AdminViewModel::class.java, "pollEmails", "pollEmails()V", 0, 29)() }

    // ── Coroutines ──

    private fun start(asAction: Boolean, block: suspend () -> Unit) {
        // Runs in viewModelScope, so the work is cancelled together with the view model.
        // Exceptions are not caught here; errors are expected to come back as ApiResult.Failure
        // from safe.
        viewModelScope.launch {
            // An action clears both notices so a stale message does not sit beside its result. A
            // load clears only the error, so an info shown just before it survives.
            state.value = if (asAction) {
                state.value.copy(busy = true, error = null, info = null)
            } else {
                state.value.copy(loading = true, error = null)
            }
            // The finally runs on success, exception and cancellation alike, so the flag is always
            // reset. It copies the latest state, which keeps whatever block wrote.
            try {
                block()
            } finally {
                state.value = if (asAction) state.value.copy(busy = false) else state.value.copy(loading = false)
            }
        }
    }

    /**
     * launchAction, dispatch, submit and launchBlock are all busy-style actions.
     */
    fun launchAction(block: suspend () -> Unit) = start(true, block)

    /**
     * The job overloads invoke the job object inside the same start(true) wrapper; the runLoad job
     * overloads below do the same with start(false).
     */
    internal fun launchAction(job: ModerateQueueItem) = start(true) { job() }

    fun dispatch(block: suspend () -> Unit) = start(true, block)

    internal fun dispatch(job: ReportViolationCall) = start(true) { job() }

    fun submit(block: suspend () -> Unit) = start(true, block)

    fun launchBlock(block: suspend () -> Unit) = start(true, block)

    /**
     * runLoad, launch, runLoadAll, runTask, launchReload and launchTask are all loading-style.
     */
    fun runLoad(block: suspend () -> Unit) = start(false, block)

    fun launch(block: suspend () -> Unit) = start(false, block)

    fun runLoad(job: LoadContactMessageAction) = start(false) { job() }

    fun runLoad(job: LoadEmailThreadAction) = start(false) { job() }

    fun runLoadAll(block: suspend () -> Unit) = start(false, block)

    fun runTask(block: suspend () -> Unit) = start(false, block)

    fun launchReload(block: suspend () -> Unit) = start(false, block)

    fun launchTask(block: suspend () -> Unit) = start(false, block)

    /**
     * Wraps a call in safeApiCall with true as the first argument. Callers branch on Success or
     * Failure instead of catching exceptions.
     */
    suspend fun <T> safe(block: suspend () -> T): ApiResult<T> = safeApiCall(true, block)

    // ── Sections ──

    fun setSection(section: AdminSection) {
        // The notices are cleared so that one section's message does not appear in another.
        state.value = state.value.copy(section = section, error = null, info = null)
        loadSection()
    }

    /** Loads the shown section, and the counts on the section chips. */
    fun loadSection() {
        // Picks the loader of the section that is now shown. Users passes null as the page, while
        // search and the filter setters pass 1.
        when (state.value.section) {
            AdminSection.Messages -> runLoad { loadMessagesAndStats(this) }
            AdminSection.Email -> runLoad { loadEmails() }
            AdminSection.Users -> runLoad { loadUsersContinuation(null) }
            AdminSection.Payments -> runLoad { loadPayments() }
            AdminSection.Moderation -> runLoad { refreshAdminData() }
            AdminSection.Ai -> runLoad { loadAiAccessPage() }
            AdminSection.Metrics -> runLoad { loadMetrics(this) }
            AdminSection.Security -> runLoad { loadTotpStatus() }
        }
        // The counts run in a coroutine of their own outside start, so they neither raise loading
        // nor are awaited. They reload on every section change.
        viewModelScope.launch { loadCounts() }
    }

    /**
     * reload, refresh and refreshAll are all loadSection.
     */
    fun reload() = loadSection()

    fun refresh() = loadSection()

    fun refreshAll() = loadSection()

    // A failed count leaves its chip as it was; the section's own load reports errors.
    private suspend fun loadCounts() {
        (safe { api.getMessageStats() } as? ApiResult.Success)?.let {
            // Each count is written as soon as it arrives, so the chips update one at a time. A
            // Failure yields null from the as? cast and is skipped.
            state.value = state.value.copy(messageStats = it.value)
        }
        (safe { api.getModerationSettings() } as? ApiResult.Success)?.let {
            state.value = state.value.copy(modSettings = it.value)
        }
        (safe { api.listAiAccess("pending", null, 1) } as? ApiResult.Success)?.let {
            // Only pendingTotal is kept from this first page of pending requests; aiItems is left
            // untouched.
            state.value = state.value.copy(aiPendingTotal = it.value.pendingTotal)
        }
    }

    // ── Contact-form requests ──

    fun setMessageStatus(status: String) {
        // The filter is stored before the load starts, so the loader reads the new value.
        state.value = state.value.copy(messageStatus = status)
        runLoad { loadMessagesAndStats(this) }
    }

    fun selectMessage(id: String) = runLoad(LoadContactMessageAction(this, id))

    fun openMessageDetail(message: AdminContactMessage) = selectMessage(message.id)

    fun closeMessageDetail() {
        // The reply and note drafts are dropped along with the selection, so the next message
        // opened starts with empty fields.
        state.value = state.value.copy(selectedMessage = null, messageReply = "", messageNote = "")
    }

    fun setMessageNote(note: String) {
        state.value = state.value.copy(messageNote = note)
    }

    fun setMessageReply(text: String) {
        state.value = state.value.copy(messageReply = text)
    }

    /**
     * takeMessageInWork and closeMessage differ only in the status string handed to
     * SaveMessageNoteJob.
     */
    fun takeMessageInWork() = launchAction(SaveMessageNoteJob(this, "in_progress"))

    fun closeMessage() = launchAction(SaveMessageNoteJob(this, "done"))

    /** Saves the note; the status is sent as it is. */
    fun saveMessageNote() = launchAction(SaveMessageNoteJob(this, state.value.selectedMessage?.status ?: "new"))

    /**
     * The Boolean given to ContactReplyFlow is the only difference between replyToMessage and
     * replyAndCloseMessage.
     */
    fun replyToMessage() = launchAction { ContactReplyFlow(this, false)() }

    fun replyAndCloseMessage() = launchAction { ContactReplyFlow(this, true)() }

    // ── Mailbox ──

    fun setEmailStatus(status: String) {
        state.value = state.value.copy(emailStatus = status)
        refreshThreads()
    }

    fun refreshThreads() = runLoad { loadEmails() }

    // The thread list and the mailbox counts; only a failed list is reported.
    private suspend fun loadEmails() {
        // A blank status becomes null, which drops the status query parameter from the request.
        val status = state.value.emailStatus.ifBlank { null }
        // Always asks for page 1; this view model keeps no page for threads.
        val list = safe { api.listEmails(status, 1) }
        // The stats are fetched even when the list fails. A failed stats call keeps the previous
        // emailStats.
        val stats = safe { api.getEmailStats() }
        when (list) {
            is ApiResult.Success -> state.value = state.value.copy(
                emails = list.value.items,
                emailStats = (stats as? ApiResult.Success)?.value ?: state.value.emailStats,
            )
            is ApiResult.Failure -> showError(list.error.message)
        }
    }

    fun selectThread(id: String) = runLoad(LoadEmailThreadAction(this, id))

    fun openEmailThread(thread: AdminEmailThread) = selectThread(thread.id)

    fun closeEmailDetail() {
        state.value = state.value.copy(selectedThread = null, threadMessages = emptyList(), emailReply = "")
    }

    /**
     * Despite its name, this runs LoadEmailThreadJob as a busy-style action and hands it the new
     * status.
     */
    fun updateEmailStatus(status: String) = launchAction(LoadEmailThreadJob(this, status))

    fun setEmailReply(text: String) {
        state.value = state.value.copy(emailReply = text)
    }

    fun replyEmail() = launchAction { EmailReplySend(this, false)() }

    fun replyAndClose() = launchAction { EmailReplySend(this, true)() }

    // ── Users ──

    fun setUserQ(q: String) {
        // Typing only stores the query; the search itself runs from searchUsers or from a filter
        // change.
        state.value = state.value.copy(userQ = q)
    }

    fun setUserPlanFilter(plan: String) {
        // A filter change resets paging to 1, both in state and in the request.
        state.value = state.value.copy(userPlan = plan, userPage = 1)
        runLoad { loadUsersContinuation(1) }
    }

    fun setUserBannedOnly(bannedOnly: Boolean) {
        state.value = state.value.copy(userBannedOnly = bannedOnly, userPage = 1)
        runLoad { loadUsersContinuation(1) }
    }

    fun setBanReasonDraft(reason: String) {
        state.value = state.value.copy(banReasonDraft = reason)
    }

    fun searchUsers() = runLoad { loadUsersContinuation(1) }

    fun loadUsers(page: Int) = runLoad { loadUsersContinuation(page) }

    /**
     * Passes null as the page, as the section load does, unlike searchUsers, which asks for page
     * 1.
     */
    fun reloadAccount() = runLoad { loadUsersContinuation(null) }

    /** Bans a user who is not banned, unbans one who is. */
    fun setUserBan(row: AdminUserRow) = UserActionCallback(this, row, if (row.banReason != null) 1 else 0).invoke()

    /**
     * Same UserActionCallback as setUserBan, which uses kinds 0 and 1; here kind 2 is used, and
     * kind 3 for grantPlusToUser.
     */
    fun revokePlusForUser(row: AdminUserRow) = UserActionCallback(this, row, 2).invoke()

    fun grantPlusToUser(row: AdminUserRow) = UserActionCallback(this, row, 3).invoke()

    /** The user's id goes into the override form. */
    fun selectUser(userId: String) {
        // Changes only the override form's field; it starts no load and does not switch section.
        state.value = state.value.copy(overrideUserId = userId)
    }

    // ── Payments ──

    fun setPaymentQ(q: String) {
        state.value = state.value.copy(paymentQ = q)
    }

    fun setPaymentStatus(status: String) {
        // The status is stored before reloading, so loadPayments sees it.
        state.value = state.value.copy(paymentStatus = status)
        runLoad { loadPayments() }
    }

    fun setGrantEmail(email: String) {
        state.value = state.value.copy(grantEmail = email)
    }

    fun setGrantNote(note: String) {
        state.value = state.value.copy(grantNote = note)
    }

    /** Text that is not a number is ignored. */
    fun setGrantDays(text: String) {
        // For example, "30" sets 30, while "" or "3a" keeps the previous value, so clearing the
        // field leaves grantDays as it was.
        text.toIntOrNull()?.let { state.value = state.value.copy(grantDays = it) }
    }

    /** Grants Plus for grantDays days to the e-mail typed in the grant form. */
    fun grantPlus() = launchAction(GrantPlusJob(null, null, this))

    /**
     * The same job as grantPlus, but with the row's e-mail in place of the second null.
     */
    fun grantPlusForPayment(row: AdminPaymentRow) = launchAction(GrantPlusJob(null, row.email, this))

    fun markPaid(row: AdminPaymentRow) = launchAction { markPaidContinuation(row.id) }

    // ── Moderation ──

    fun setModSub(sub: AdminModSub) {
        // Stored first, so that refreshQueue loads the newly chosen tab.
        state.value = state.value.copy(modSub = sub)
        refreshQueue()
    }

    fun setModerationTab(tab: ModerationTab) = setModSub(tab)

    /**
     * These fetchers return an ApiResult and write nothing to state; the caller applies the
     * result.
     */
    suspend fun fetchModSettings() = safe { api.getModerationSettings() }

    /**
     * fetchQueue and fetchOverrides run file-level helpers with this view model inside safe.
     */
    suspend fun fetchQueue() = safe { reloadAccountState(this) }

    suspend fun fetchReports(status: String?) = safe { api.listExtendedReports(status, 1) }

    /** The legacy chat reports. */
    suspend fun fetchPendingReports(status: String?) = safe { api.listLegacyChatReports(status) }

    suspend fun fetchOverrides() = safe { fetchAdminSettings(this) }

    /** Reloads the open Moderation tab. */
    fun refreshQueue() = runLoad { refreshAdminData() }

    /**
     * Closing an edit only reloads the open Moderation tab.
     */
    fun closeEdit() = refreshQueue()

    fun setQueueKind(kind: String) {
        // A new kind resets to page 1 and empties the selection.
        state.value = state.value.copy(queueKind = kind, queuePage = 1, selectedQueueIds = emptySet())
        refreshQueue()
    }

    fun setQueuePage(page: Int) {
        // The selection is kept across pages. batchApproveSelected only sends selected ids that
        // are in the currently loaded queue.
        state.value = state.value.copy(queuePage = page)
        refreshQueue()
    }

    fun loadQueue(page: Int) = setQueuePage(page)

    fun setRejectReason(reason: String) {
        state.value = state.value.copy(rejectReason = reason)
    }

    fun toggleQueueSelection(item: AdminQueueItem) {
        val ids = state.value.selectedQueueIds
        // Toggles membership: with {a}, toggling a gives {}, and toggling b gives {a, b}.
        state.value = state.value.copy(selectedQueueIds = if (item.id in ids) ids - item.id else ids + item.id)
    }

    /**
     * Approving uses QueueItemAction kind 0; rejecting, on the next function, uses kind 1.
     */
    fun approveModerationItem(item: AdminQueueItem) = QueueItemAction(this, item, 0).invoke()

    fun rejectModerationItem(item: AdminQueueItem) = QueueItemAction(this, item, 1).invoke()

    /** Photos are approved by their id, avatars by their user's id, all in one call. */
    fun batchApproveSelected() = launchAction {
        val s = state.value
        // Selected ids that are missing from the loaded queue are neither sent nor counted.
        val chosen = s.queue.filter { it.id in s.selectedQueueIds }
        // Every kind other than "avatar" is treated as a photo.
        val photoIds = ArrayList(chosen.filter { it.kind != "avatar" }.map { it.id })
        // An avatar item without a userId falls back to its own id.
        val avatarUserIds = ArrayList(chosen.filter { it.kind == "avatar" }.map { it.userId ?: it.id })
        // Both lists go out in one call. On Failure the selection is kept, so the same items can
        // be sent again.
        when (val r = safe { BatchApproveCall(this, photoIds, avatarUserIds)() }) {
            is ApiResult.Success -> {
                state.value = state.value.copy(selectedQueueIds = emptySet())
                // The count covers both lists: for example, 2 photos and 1 avatar show "Одобрено:
                // 3".
                showInfo("Одобрено: ${chosen.size}")
                // The reload runs inside the same action, so busy stays on until the tab has been
                // refreshed.
                refreshAdminData()
            }
            is ApiResult.Failure -> showError(r.error.message)
        }
    }

    fun setModerationMode(mode: String) = launchAction {
        // When totpCode() is null, the request goes out without the X-Admin-TOTP header.
        when (val r = safe { api.updateModerationSettings(AdminModeBody(mode), totpCode()) }) {
            is ApiResult.Success -> {
                // Shows the backend's globalMode when it is present; a blank one falls back to the
                // mode that was asked for.
                showInfo("Режим: " + modeLabel(r.value.globalMode.ifBlank { mode }))
                refreshAdminData()
            }
            is ApiResult.Failure -> showError(mapError(r.error))
        }
    }

    fun setReportStatus(status: String) {
        state.value = state.value.copy(reportStatus = status)
        refreshQueue()
    }

    /**
     * Resolving uses ReportActionCallback with kind 0.
     */
    fun resolveReport(row: AdminReportRow) = ReportActionCallback(this, row, 0).invoke()

    fun setOverrideUserId(userId: String) {
        state.value = state.value.copy(overrideUserId = userId)
    }

    fun setOverrideMode(mode: String) {
        state.value = state.value.copy(overrideMode = mode)
    }

    fun setOverrideReason(reason: String) {
        state.value = state.value.copy(overrideReason = reason)
    }

    /** Puts an override into the form, to change or remove it. */
    fun editOverride(row: AdminOverrideRow) {
        // A null reason becomes an empty field, so the form never holds null.
        state.value = state.value.copy(overrideUserId = row.userId, overrideMode = row.forcedMode, overrideReason = row.reason.orEmpty())
    }

    fun saveOverride() = launchAction { overrideModeration(remove = false) }

    fun removeOverride() = launchAction { overrideModeration(remove = true) }

    // Removing sends no mode, which returns the user to the global one.
    private suspend fun overrideModeration(remove: Boolean) {
        val s = state.value
        // The id is trimmed, so " 42 " targets 42. An id that is empty after trimming is refused
        // before any call.
        val userId = s.overrideUserId.trim()
        if (userId.isEmpty()) {
            showError("Введите ID пользователя")
            return
        }
        // A blank reason is sent as null; on removal the mode is null as well.
        val body = AdminOverrideBody(if (remove) null else s.overrideMode, s.overrideReason.trim().ifEmpty { null })
        when (val r = safe { api.overrideUserModeration(userId, body) }) {
            is ApiResult.Success -> {
                showInfo(if (remove) "Особый режим снят" else "Особый режим сохранён")
                refreshAdminData()
            }
            is ApiResult.Failure -> showError(r.error.message)
        }
    }

    // ── AI access ──

    fun setAiStatusFilter(status: String) {
        state.value = state.value.copy(aiStatus = status)
        // setAiPage stores page 1 and starts the load, so the filter change reloads from the first
        // page.
        setAiPage(1)
    }

    fun setAiQ(q: String) {
        state.value = state.value.copy(aiQ = q)
    }

    fun searchAiAccess() = setAiPage(1)

    fun setAiPage(page: Int) {
        // The page is stored first, because loadAiAccessPage reads it from state.
        state.value = state.value.copy(aiPage = page)
        runLoad { loadAiAccessPage() }
    }

    fun loadAiAccess(page: Int) = setAiPage(page)

    private suspend fun loadAiAccessPage() {
        val s = state.value
        // Blank filters become null and are left out of the query. The page the server returns is
        // written back in place of the requested one.
        when (val r = safe { api.listAiAccess(s.aiStatus.ifBlank { null }, s.aiQ.trim().ifEmpty { null }, s.aiPage) }) {
            is ApiResult.Success -> state.value = state.value.copy(
                aiItems = r.value.items,
                aiPage = r.value.page,
                aiPages = r.value.pages,
                aiPendingTotal = r.value.pendingTotal,
            )
            is ApiResult.Failure -> showError(r.error.message)
        }
    }

    fun aiAccessApprove(row: AdminAiAccessRow) = setAiAccess(row, "approved")

    fun aiAccessReject(row: AdminAiAccessRow) = setAiAccess(row, "rejected")

    fun aiAccessPending(row: AdminAiAccessRow) = setAiAccess(row, "pending")

    private fun setAiAccess(row: AdminAiAccessRow, status: String) = launchAction {
        when (val r = safe { api.updateAiAccess(row.userId, AdminAiAccessBody(status), totpCode()) }) {
            is ApiResult.Success -> {
                showInfo("Доступ к ИИ: " + aiStatusLabel(status))
                // Reloads the current page, which also refreshes aiPendingTotal for the chip.
                loadAiAccessPage()
            }
            is ApiResult.Failure -> showError(mapError(r.error))
        }
    }

    // ── 2FA ──

    /** Asks for a new secret; it shows until 2FA is enabled with it. */
    fun totpSetup() = launchAction { fetchTotpSecret(this) }

    /**
     * Enabling and verifying are delegated to file-level actions that receive this view model.
     */
    fun totpEnable() = launchAction { enableTotpAction(this) }

    fun totpVerify() = launchAction { verifyTotpAction(this) }

    fun totpDisable() = launchAction {
        // Without a typed code the request is refused locally. Here the code goes in the body
        // instead of a header.
        val code = totpCode()
        if (code == null) {
            setError("Введите код 2FA")
            return@launchAction
        }
        when (val r = safe { api.disableTwoFactor(AdminTotpCodeBody(code)) }) {
            is ApiResult.Success -> {
                setStatus("2FA выключена")
                // The status reload runs inside the same action, so busy lasts until it finishes.
                loadTotpStatus()
            }
            is ApiResult.Failure -> setError(mapError(r.error))
        }
    }

    companion object {
        /**
         * Entry points for code that holds a view model reference; they forward to showError and
         * showInfo.
         */
        fun setError(viewModel: AdminViewModel, message: String) = viewModel.showError(message)

        fun setInfo(viewModel: AdminViewModel, message: String) = viewModel.showInfo(message)
    }
}

/** The Moderation section's open tab. */
val AdminUiState.moderationTab: ModerationTab get() = modSub

/**
 * File-level helpers take the view model explicitly, call its api and write no state.
 */
internal suspend fun fetchMessageStats(vm: AdminViewModel) = vm.api.getMessageStats()

/** A blank status ("Все") asks for every message. */
internal suspend fun fetchMessages(vm: AdminViewModel, status: String) = vm.api.listMessages(status.ifBlank { null })

/**
 * The code is passed before the secret in AdminTotpEnableBody's arguments.
 */
internal suspend fun enableTotp(vm: AdminViewModel, secret: String, code: String) =
    vm.api.enableTwoFactor(AdminTotpEnableBody(code, secret))
