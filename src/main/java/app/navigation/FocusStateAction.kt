/*
 * Turns one function-reference object into many no-argument UI callbacks: each instance carries a
 * receiver and an index, and invoke picks the block for that index, which first casts the receiver
 * to the type it expects. Most blocks read the receiver's current state flow value, check it,
 * write an updated copy back, and then call a view model method or launch a coroutine in the view
 * model's scope with a job built from that snapshot. Input problems are reported by writing a
 * message into the state's error field, not by throwing. If the receiver's type does not suit the
 * index, the cast throws ClassCastException.
 */
package app.navigation

import admin.ui.CompatMode
import admin.ui.PeopleSearchViewModel
import androidx.lifecycle.viewModelScope
import app.admin.ui.AdminViewModel
import app.admin.ui.ImapPollJob
import app.auth.AuthViewModel
import androidx.activity.OnBackPressedDispatcher as BackNavHandler
import app.cards.AiSummaryLoader
import app.cards.DateGoal
import app.cards.GroupLoadJob
import app.cards.IcebreakersLoader
import app.cards.IcebreakersViewModel
import app.chat.ChatViewModel
import app.chat.dateRespondContinuation
import app.chat.editMessageLauncher
import app.chat.MessageStatus
import app.chat.retryMessageLauncher
import app.chat.stateUpdateCoroutine
import app.chat.ThreadMessageUi
import app.chat.ThreadsViewModel
import app.compat.ui.sendInterest
import app.compat.ui.openThread
import app.compat.ui.ProfileLoadStartLambda
import app.compat.ui.ProfileViewModel
import app.compat.ui.ReportProfileCoroutine
import app.compat.ui.ReportResultLambda
import app.compat.ui.startCompatibilityLoad
import app.compat.ui.toggleFavorite
import app.update.StartDownloadContinuation
import app.update.UpdateCheckAction
import app.update.UpdateViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.regex.Pattern
import ru.renvivex.android.data.chat.ChatMessage
import ru.renvivex.android.data.compat.CompatBirth
import ru.renvivex.android.data.compat.CompatRequest

/**
 * Implements Function0 on top of Kotlin's FunctionReferenceImpl, so one class can stand in for any
 * no-argument callback; arity, owner, name, signature and flags go only to the superclass, while
 * receiver and index decide what invoke does.
 */
class FocusStateAction(
    arity: Int,
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val index: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function0<Any?> {
    /**
     * Any index above 28, or 26 or 27, falls to the else branch, which treats receiver as
     * AdminViewModel.
     */
    override fun invoke() {
        // Each branch takes a single snapshot of state at the start and works from it, so a later
        // write that copies that snapshot replaces any write made earlier in the same branch.
        when (index) {
            0 -> {
                val vm = receiver as IcebreakersViewModel
                val flow = vm.uiState
                val s = flow.value
                val usage = s.usage
                // A null usage skips the limit check entirely; a null remaining count counts as 0,
                // so with unlimited false and remaining null or 0 the action is blocked, while
                // remaining 1 lets it through.
                if (usage != null && !usage.fullCompatUnlimited && (usage.fullCompatRemaining ?: 0) <= 0) {
                    flow.value = s.copy(error = "На сегодня лимит действий закончился. Завтра он обновится автоматически. При желании вы можете расширить возможности в Orbita Premium — без давления, в своём темпе.")
                    return
                }
                val aId = s.aId
                if (aId.isNullOrBlank()) {
                    flow.value = s.copy(error = "Выберите вашу карту")
                    return
                }
                // Romance mode is replaced by Business when the current chart is selected
                val effectiveMode = if (vm.isCurrentChartSelected() && s.analysisMode == DateGoal.Romance) {
                    DateGoal.Business
                } else {
                    s.analysisMode
                }
                // The corrected mode is written back only when it differs, and the request below
                // is always built with effectiveMode, not with s.analysisMode.
                if (effectiveMode != s.analysisMode) {
                    flow.value = s.copy(analysisMode = effectiveMode)
                }
                // Partner data comes from one of three places, tried in this order: a public
                // profile slug, another saved chart id, or birth data typed in by hand.
                val req = if (s.useProfile) {
                    if (s.profileSlug.isBlank()) {
                        flow.value = s.copy(error = "Укажите адрес публичного профиля")
                        return
                    }
                    CompatRequest(
                        aChartId = aId,
                        bProfileSlug = s.profileSlug.trim(),
                        compatMode = effectiveMode.key,
                    )
                } else {
                    if (!s.manualPartner) {
                        val bId = s.bId
                        // The partner chart must differ from the user's own chart; with aId "x", a
                        // bId of "x" is rejected just as a null or blank one is.
                        if (bId.isNullOrBlank() || bId == aId) {
                            flow.value = s.copy(error = "Выберите другую карту партнёра")
                            return
                        }
                        CompatRequest(
                            aChartId = aId,
                            bChartId = bId,
                            compatMode = effectiveMode.key,
                        )
                    } else {
                        val date = s.partnerDate
                        // Only the shape is checked: "1990-05-17" passes, "1990-5-17" fails, and
                        // "2023-13-40" also passes because the month and day values are not
                        // range-checked here.
                        if (!Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(date).matches()) {
                            flow.value = s.copy(error = "Укажите дату рождения партнёра")
                            return
                        }
                        CompatRequest(
                            aChartId = aId,
                            bBirth = CompatBirth(
                                date = date,
                                time = s.partnerTime,
                                gender = s.partnerGender,
                            ),
                            compatMode = effectiveMode.key,
                        )
                    }
                }
                // The finished request is handed to AiSummaryLoader as the coroutine body; nothing
                // after this line waits for it.
                vm.viewModelScope.launch(
                    block = AiSummaryLoader(vm, req),
                )
            }

            1 -> {
                val vm = receiver as IcebreakersViewModel
                val flow = vm.uiState
                val s = flow.value
                // The premium flag is checked before the count, so a non-premium user sees only
                // the premium message; the only count rejected here is fewer than two, and a
                // larger selection is not checked.
                when {
                    !s.isPlus -> {
                        flow.value = s.copy(error = "Групповая совместимость доступна в Orbita Premium")
                    }

                    s.groupIds.size < 2 -> {
                        flow.value = s.copy(error = "Выберите от 2 до 7 карт")
                    }

                    else -> {
                        vm.viewModelScope.launch(
                            block = GroupLoadJob(vm, s),
                        )
                    }
                }
            }

            2 -> {
                val vm = receiver as IcebreakersViewModel
                val s = vm.uiState.value
                val aId = s.aId
                // Nothing starts while icebreakersLoading is true, which keeps repeated taps from
                // launching overlapping loads; a null aId also does nothing and shows no error.
                if (aId != null && !s.icebreakersLoading) {
                    vm.viewModelScope.launch(
                        block = IcebreakersLoader(vm, s, aId),
                    )
                }
            }

            3 -> {
                val vm = receiver as PeopleSearchViewModel
                val flow = vm.uiState
                val viewerGender = flow.value.viewerGender
                // The default search gender is the opposite of the viewer's: 0 gives "1", 1 gives
                // "0", and any other value gives null, which the elvis below turns into "1".
                val defaultGender = when (viewerGender) {
                    0 -> {
                        "1"
                    }

                    1 -> {
                        "0"
                    }

                    else -> {
                        null
                    }
                } ?: "1"
                // Every filter goes back to its default, but filtersExpanded and the page fields
                // are left alone; the reload from page 1 then replaces the results.
                flow.value = flow.value.copy(
                    query = "",
                    region = "",
                    gender = defaultGender,
                    ageMin = "",
                    ageMax = "",
                    compatMin = "",
                    element = "",
                    compatMode = CompatMode.Romance,
                    needsPlus = false,
                )
                vm.loadPage(1)
            }

            4 -> {
                val vm = receiver as PeopleSearchViewModel
                val s = vm.uiState.value
                // No page is requested while either loading flag is set. With page 2 of 3, page 3
                // is loaded; with page 3 of 3, nothing happens.
                if (!s.loading && !s.loadingMore) {
                    if (s.page < s.pages) {
                        val nextPage = s.page + 1
                        vm.loadPage(nextPage)
                    }
                }
            }

            5 -> {
                val vm = receiver as PeopleSearchViewModel
                val flow = vm.uiState
                // Only the compatibility minimum and the needsPlus flag are cleared, other filters
                // stay, and the search restarts at page 1.
                flow.value = flow.value.copy(compatMin = "", needsPlus = false)
                vm.loadPage(1)
            }

            6 -> {
                val flow = (receiver as PeopleSearchViewModel).uiState
                // Flips the filters panel between open and closed without reloading anything.
                flow.value = flow.value.copy(filtersExpanded = !flow.value.filtersExpanded)
            }

            7 -> {
                val vm = receiver as ProfileViewModel
                val flow = vm.uiState
                val userId = flow.value.profile?.userId
                // A report needs the user id of the loaded profile; a missing profile and a blank
                // id both produce the same error instead of a request.
                if (userId.isNullOrBlank()) {
                    flow.value = flow.value.copy(error = "Не удалось отправить жалобу")
                } else {
                    vm.viewModelScope.launch(
                        block = ReportProfileCoroutine(vm, userId),
                    )
                }
            }

            8 -> {
                val vm = receiver as ProfileViewModel
                vm.viewModelScope.launch(
                    block = ProfileLoadStartLambda(vm),
                )
            }

            9 -> {
                val vm = receiver as ProfileViewModel
                val flow = vm.uiState
                val profile = flow.value.profile
                // Runs only when a profile with a non-null slug is loaded, and passes the profile
                // object taken at tap time along with its slug.
                profile?.slug?.let { slug ->
                    vm.viewModelScope.launch(
                        block = { vm.toggleFavorite(profile, slug) },
                    )
                }
            }

            10 -> {
                val vm = receiver as ProfileViewModel
                val flow = vm.uiState
                val profile = flow.value.profile
                profile?.slug?.let { slug ->
                    vm.viewModelScope.launch(
                        block = { vm.sendInterest(slug) },
                    )
                }
            }

            11 -> {
                val vm = receiver as ProfileViewModel
                // These launches only hand the view model to a coroutine body and check nothing
                // first.
                vm.viewModelScope.launch(
                    block = { vm.startCompatibilityLoad() },
                )
            }

            12 -> {
                val vm = receiver as ProfileViewModel
                vm.viewModelScope.launch(
                    block = { vm.openThread() },
                )
            }

            13 -> {
                val vm = receiver as ProfileViewModel
                vm.viewModelScope.launch(
                    block = ReportResultLambda(vm),
                )
            }

            14 -> {
                val vm = receiver as ThreadsViewModel
                vm.viewModelScope.launch(
                    block = { vm.stateUpdateCoroutine() },
                )
            }

            15 -> {
                // Leaves edit mode and clears the input
                val flow = (receiver as ChatViewModel).messages
                // Clearing editingMessageId means the next send in branch 16 posts a new message
                // instead of editing.
                flow.value = flow.value.copy(draft = "", editingMessageId = null)
            }

            16 -> {
                val vm = receiver as ChatViewModel
                val flow = vm.messages
                val editingId = flow.value.editingMessageId
                // A non-null editingMessageId selects edit mode; in both modes a draft that is
                // empty after trimming does nothing.
                if (editingId != null) {
                    val text = flow.value.draft.trim()
                    if (text.isNotEmpty()) {
                        // In edit mode the draft is kept and only the error and sending flag
                        // change; clearing the draft is left to the launched job.
                        flow.value = flow.value.copy(error = null, sending = true)
                        vm.viewModelScope.launch(
                            block = { editMessageLauncher(vm, editingId, text) },
                        )
                    }
                } else {
                    val text = flow.value.draft.trim()
                    if (text.isNotEmpty()) {
                        // The random id is used twice, inside the local id ("local-" plus the
                        // UUID) and as clientMsgId, and the same clientMsgId goes to the send job,
                        // which connects the placeholder to its send.
                        val clientMsgId = UUID.randomUUID().toString()
                        val optimistic = ChatMessage(
                            id = "local-$clientMsgId",
                            threadId = vm.threadId,
                            body = text,
                            clientMsgId = clientMsgId,
                        )
                        // Shows the message right away, marked as sending
                        flow.value = flow.value.copy(
                            messages = flow.value.messages + ThreadMessageUi(optimistic, MessageStatus.Sending),
                            draft = "",
                            error = null,
                            sending = true,
                        )
                        vm.viewModelScope.launch(
                            block = { retryMessageLauncher(vm, text, clientMsgId) },
                        )
                    }
                }
            }

            17 -> {
                val vm = receiver as ChatViewModel
                // Failed messages are collected before any retry runs, so changes
                // retryFailedMessage makes to the list do not affect this loop.
                val failedMessages = vm.messages.value.messages.filter {
                    it.status == MessageStatus.Failed
                }
                // A failed message with no clientMsgId is dropped by mapNotNull and cannot be
                // retried here.
                val failedIds = failedMessages.mapNotNull { it.message.clientMsgId }
                for (id in failedIds) {
                    vm.retryFailedMessage(id)
                }
            }

            18 -> {
                val vm = receiver as ChatViewModel
                val date = vm.messages.value.date
                val dateId = date.inviteId
                // The cancel is sent only for the viewer's own pending invite that has an id; it
                // names the thread.
                if (dateId != null && date.fromMe && date.status == "pending") {
                    vm.viewModelScope.launch(
                        block = { dateRespondContinuation(vm, vm.threadId) },
                    )
                }
            }

            19 -> {
                val auth = receiver as AuthViewModel
                // Clears both the message and the pending route together, so neither is handled
                // again later.
                auth.mutableMessage.value = null
                auth.mutableRoute.value = null
            }

            20 -> {
                (receiver as AuthViewModel).mutableNotice.value = null
            }

            21 -> {
                val vm = receiver as UpdateViewModel
                val flow = vm.state
                val available = flow.value.available
                if (available != null) {
                    // Uses Android's PackageManager.canRequestPackageInstalls; when installs from
                    // this app are not allowed, the permission prompt flag is raised and the error
                    // cleared instead of starting the update. With no available update nothing
                    // happens.
                    if (!vm.updateChecker.context.packageManager.canRequestPackageInstalls()) {
                        flow.value = flow.value.copy(error = null, needInstallPermission = true)
                    } else {
                        vm.viewModelScope.launch(
                            block = { UpdateCheckAction.run(vm, available) },
                        )
                    }
                }
            }

            22 -> {
                val vm = receiver as UpdateViewModel
                // runCatching swallows any failure to open the settings screen, and the permission
                // flag is cleared whether or not the activity started.
                runCatching {
                    vm.context
                        .startActivity(vm.updateChecker.createUnknownSourcesIntent())
                }
                val flow = vm.state
                flow.value = flow.value.copy(needInstallPermission = false)
            }

            23 -> {
                val vm = receiver as UpdateViewModel
                val available = vm.state.value.available
                // Runs only when an update is available and its force flag is false; a forced
                // update does nothing here.
                if (available != null && !available.force) {
                    vm.viewModelScope.launch(
                        block = StartDownloadContinuation(vm, available),
                    )
                }
            }

            24 -> {
                (receiver as BackNavHandler).onBackPressed()
            }

            25 -> {
                val appState = receiver as BackNavHandler
                // Same back dispatch as index 24, reached through a different index.
                appState.onBackPressed()
            }

            28 -> {
                (receiver as AdminViewModel).reload()
            }

            else -> {
                val vm = receiver as AdminViewModel
                // The poll job is given to the view model's runTask and not launched here.
                vm.runTask(ImapPollJob(vm))
            }
        }
    }
}
