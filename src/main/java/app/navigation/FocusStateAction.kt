package app.navigation

import admin.ui.CompatMode
import admin.ui.PeopleSearchViewModel
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusInvalidationManager
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.getFocusState
import androidx.compose.ui.focus.refreshFocusEventNodes
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.addLayoutNodeChildren
import androidx.compose.ui.node.pop
import androidx.lifecycle.viewModelScope
import app.admin.ui.AdminViewModel
import app.admin.ui.ImapPollJob
import app.auth.AuthViewModel
import app.backnav.BackNavHandler
import app.cards.AiSummaryLoader
import app.cards.DateGoal
import app.cards.GroupLoadJob
import app.cards.IcebreakersLoader
import app.cards.IcebreakersViewModel
import app.chat.ChatViewModel
import app.chat.DateRespondContinuation
import app.chat.EditMessageLauncher
import app.chat.MessageStatus
import app.chat.RetryMessageLauncher
import app.chat.StateUpdateCoroutine
import app.chat.ThreadMessageUi
import app.chat.ThreadsViewModel
import app.compat.ui.InterestSendHandler
import app.compat.ui.OpenChatThread
import app.compat.ui.ProfileLoadStartLambda
import app.compat.ui.ProfileViewModel
import app.compat.ui.ReportProfileCoroutine
import app.compat.ui.ReportResultLambda
import app.compat.ui.StartCompatibilityLoad
import app.compat.ui.ToggleFavorite
import app.update.StartDownloadContinuation
import app.update.UpdateCheckAction2
import app.update.UpdateViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.regex.Pattern
import ru.renvivex.android.data.chat.ChatMessage
import ru.renvivex.android.data.compat.CompatBirth
import ru.renvivex.android.data.compat.CompatRequest

/**
 * A function reference whose invoke() branches on index. Each index casts receiver to one fixed
 * type, so a receiver of another type fails with ClassCastException.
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
    Function0<Unit> {
    /**
     * Any index above 28 falls to the else branch, which treats receiver as AdminViewModel.
     */
    override fun invoke() {
        when (index) {
            0 -> {
                val vm = receiver as IcebreakersViewModel
                val flow = vm.uiState
                val s = flow.value
                val usage = s.usage
                // The quota check runs first. With usage present and not unlimited, a null
                // remaining counts as 0, and 0 or less sets an error without starting a request. A
                // null usage skips the check.
                if (usage != null && !usage.fullCompatUnlimited && (usage.fullCompatRemaining ?: 0) <= 0) {
                    flow.value = s.copy(error = "На сегодня лимит действий закончился. Завтра он обновится автоматически. При желании вы можете расширить возможности в Orbita Premium — без давления, в своём темпе.")
                    return
                }
                val aId = s.aId
                // A null or blank chart id stops here with an error.
                if (aId.isNullOrBlank()) {
                    flow.value = s.copy(error = "Выберите вашу карту")
                    return
                }
                // Romance mode is replaced by Business when the current chart is selected
                val effectiveMode = if (vm.isCurrentChartSelected && s.analysisMode == DateGoal.Romance) {
                    DateGoal.Business
                } else {
                    s.analysisMode
                }
                // Writes the switched mode back so the state shows the mode that is actually sent.
                if (effectiveMode != s.analysisMode) {
                    flow.value = s.copy(analysisMode = effectiveMode)
                }
                // Partner B comes from one source, in this priority: a public profile slug,
                // another saved chart, or manually entered birth data.
                val req = if (s.useProfile) {
                    // The blank test runs before trimming, and the slug is sent trimmed.
                    if (s.profileSlug.isBlank()) {
                        flow.value = s.copy(error = "Укажите адрес публичного профиля")
                        return
                    }
                    CompatRequest(
                        aChartId = aId,
                        bProfileSlug = s.profileSlug.trim(),
                        compatMode = effectiveMode.apiMode,
                    )
                } else {
                    if (!s.manualPartner) {
                        val bId = s.bId
                        // The partner chart must be set and must differ from chart A.
                        if (bId.isNullOrBlank() || bId == aId) {
                            flow.value = s.copy(error = "Выберите другую карту партнёра")
                            return
                        }
                        CompatRequest(
                            aChartId = aId,
                            bChartId = bId,
                            compatMode = effectiveMode.apiMode,
                        )
                    } else {
                        val date = s.partnerDate
                        // Only the digit layout is checked: a value such as 0000-99-99 passes.
                        // Time and gender are sent as they stand.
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
                            compatMode = effectiveMode.apiMode,
                        )
                    }
                }
                // Launched on viewModelScope, so the load is cancelled when the ViewModel is
                // cleared.
                vm.viewModelScope.launch(
                    block = AiSummaryLoader(vm, req),
                )
            }

            1 -> {
                val vm = receiver as IcebreakersViewModel
                val flow = vm.uiState
                val s = flow.value
                when {
                    // The premium check comes before the count check. Only the lower bound of two
                    // ids is checked here.
                    !s.isPlus -> {
                        flow.value = s.copy(error = "Групповая совместимость доступна в Orbita Premium")
                    }

                    s.groupIds.size < 2 -> {
                        flow.value = s.copy(error = "Выберите от 2 до 7 карт")
                    }

                    else -> {
                        // The job receives the snapshot s, that is, the state as of this call.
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
                // Does nothing without a chart id, or while icebreakersLoading is already true, so
                // repeated taps do not start parallel loads.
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
                // The default is the opposite of the viewer's gender: 0 gives "1", 1 gives "0",
                // and anything else gives "1".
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
                // Resets every filter except filtersExpanded, then reloads from page 1.
                flow.value = flow.value.copy(
                    query = "",
                    city = "",
                    gender = defaultGender,
                    ageMin = "",
                    ageMax = "",
                    compatMin = "",
                    element = "",
                    compatMode = CompatMode.Romance,
                    compatGated = false,
                )
                vm.loadPage(1)
            }

            4 -> {
                val vm = receiver as PeopleSearchViewModel
                val s = vm.uiState.value
                // No load starts while one is running or on the last page. For example, page 3 of
                // 3 does nothing, while page 2 of 3 loads page 3.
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
                // Clears only the compatibility minimum and its gate, then reloads from page 1.
                flow.value = flow.value.copy(compatMin = "", compatGated = false)
                vm.loadPage(1)
            }

            6 -> {
                val flow = (receiver as PeopleSearchViewModel).uiState
                flow.value = flow.value.copy(filtersExpanded = !flow.value.filtersExpanded)
            }

            7 -> {
                val vm = receiver as ProfileViewModel
                val flow = vm.uiState
                val userId = flow.value.profile?.userId
                // A report needs the profile's userId; a missing profile or a blank id shows an
                // error instead.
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
                // Without a profile slug nothing happens and no error is shown; the same holds for
                // the next action.
                profile?.slug?.let { slug ->
                    vm.viewModelScope.launch(
                        block = ToggleFavorite(profile, vm, slug),
                    )
                }
            }

            10 -> {
                val vm = receiver as ProfileViewModel
                val flow = vm.uiState
                val profile = flow.value.profile
                profile?.slug?.let { slug ->
                    vm.viewModelScope.launch(
                        block = InterestSendHandler(vm, slug),
                    )
                }
            }

            11 -> {
                val vm = receiver as ProfileViewModel
                vm.viewModelScope.launch(
                    block = StartCompatibilityLoad(vm),
                )
            }

            12 -> {
                val vm = receiver as ProfileViewModel
                vm.viewModelScope.launch(
                    block = OpenChatThread(vm),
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
                    block = StateUpdateCoroutine(vm),
                )
            }

            15 -> {
                // Leaves edit mode and clears the input
                val flow = (receiver as ChatViewModel).messages
                flow.value = flow.value.copy(draft = "", editingMessageId = null)
            }

            16 -> {
                val vm = receiver as ChatViewModel
                val flow = vm.messages
                // A non-null editingMessageId means the draft replaces an existing message rather
                // than sending a new one.
                val editingId = flow.value.editingMessageId
                if (editingId != null) {
                    val text = flow.value.draft.trim()
                    // Drafts that are empty after trimming are ignored in both branches.
                    if (text.isNotEmpty()) {
                        flow.value = flow.value.copy(error = null, sending = true)
                        vm.viewModelScope.launch(
                            block = EditMessageLauncher(vm, editingId, text),
                        )
                    }
                } else {
                    val text = flow.value.draft.trim()
                    if (text.isNotEmpty()) {
                        // One UUID serves as both the local id suffix and clientMsgId. This links
                        // the optimistic entry to the send coroutine and to later retries.
                        val clientMsgId = UUID.randomUUID().toString()
                        val optimistic = ChatMessage(
                            id = "local-$clientMsgId",
                            threadId = vm.threadId,
                            text = text,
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
                            block = RetryMessageLauncher(vm, text, clientMsgId),
                        )
                    }
                }
            }

            17 -> {
                val vm = receiver as ChatViewModel
                val failedMessages = vm.messages.value.messages.filter {
                    it.status == MessageStatus.Failed
                }
                // Failed messages without a clientMsgId are skipped, because retries are keyed by
                // it.
                val failedIds = failedMessages.mapNotNull { it.message.clientMsgId }
                for (id in failedIds) {
                    vm.retryFailedMessage(id)
                }
            }

            18 -> {
                val vm = receiver as ChatViewModel
                val date = vm.messages.value.date
                val dateId = date.id
                // A response is sent only for a pending date that the user can respond to and that
                // has an id.
                if (dateId != null && date.canRespond && date.status == "pending") {
                    vm.viewModelScope.launch(
                        block = DateRespondContinuation(vm, dateId),
                    )
                }
            }

            19 -> {
                val auth = receiver as AuthViewModel
                // Clears the message and the route together.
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
                    // Without permission to install packages, the state asks for it through
                    // needInstallPermission instead of starting the download.
                    if (!vm.updateChecker.context.packageManager.canRequestPackageInstalls()) {
                        flow.value = flow.value.copy(error = null, needInstallPermission = true)
                    } else {
                        vm.viewModelScope.launch(
                            block = UpdateCheckAction2(vm, available),
                        )
                    }
                }
            }

            22 -> {
                val vm = receiver as UpdateViewModel
                // runCatching swallows a failing startActivity, so needInstallPermission is reset
                // either way.
                runCatching {
                    vm.context
                        .startActivity(vm.updateChecker.installIntent())
                }
                val flow = vm.state
                flow.value = flow.value.copy(needInstallPermission = false)
            }

            23 -> {
                val vm = receiver as UpdateViewModel
                val available = vm.state.value.available
                // Not offered for forced updates; a null update is also a no-op.
                if (available != null && !available.force) {
                    vm.viewModelScope.launch(
                        block = StartDownloadContinuation(vm, available),
                    )
                }
            }

            24 -> {
                (receiver as BackNavHandler).handleBack()
            }

            25 -> {
                val appState = receiver as BackNavHandler
                appState.handleBack()
            }

            26 -> {
                visitFocusNodes()
            }

            27 -> {
                val requester = receiver as FocusOwnerImpl
                // onClearFocusForOwner is called only when the root focus node is Inactive.
                if (requester.rootFocusNode.focusState == FocusStateImpl.Inactive) {
                    requester.onClearFocusForOwner.invoke()
                }
            }

            28 -> {
                (receiver as AdminViewModel).reload()
            }

            else -> {
                val vm = receiver as AdminViewModel
                vm.runTask(ImapPollJob(vm))
            }
        }
    }

    // Applies pending focus invalidations: properties, then events, then targets.
    private fun visitFocusNodes() {
        // Pending work is drained in three stages. Property nodes add the targets they affect,
        // event nodes then record which of those targets will refresh them, and only then are the
        // targets invalidated. Running the stages in another order would leave targets unqueued or
        // send events twice.
        val focusUpdate = receiver as FocusInvalidationManager
        val focusProperties = focusUpdate.focusPropertiesNodes
        val targets = focusUpdate.focusTargetNodes
        focusProperties.forEach { element ->
            val node = element as Modifier.Node
            val self = node.node
            // Detached property nodes are skipped
            if (self.isAttached) {
                // Focus targets among the node itself and its delegates
                var set: MutableVector<Modifier.Node>? = null
                // This is a depth-first walk over the node and its delegate chain. When exactly
                // one delegate has bit 1024 in its kindSet, the walk moves straight into it
                // without the stack. With two or more, the current node and every matching
                // delegate are pushed and popped later.
                var visiting: Modifier.Node? = self
                while (visiting != null) {
                    if (visiting is FocusTargetNode) {
                        targets.add(visiting)
                    } else if (visiting.kindSet and 1024 != 0 && visiting is DelegatingNode) {
                        var delegate = visiting.delegate
                        var count = 0
                        while (delegate != null) {
                            if (delegate.kindSet and 1024 != 0) {
                                count++
                                if (count == 1) {
                                    visiting = delegate
                                } else {
                                    if (set == null) {
                                        set = MutableVector<Modifier.Node>(16)
                                    }
                                    if (visiting != null) {
                                        set.add(visiting)
                                        visiting = null
                                    }
                                    set.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        // The single matching delegate is already in visiting, so the loop goes
                        // round again instead of popping.
                        if (count == 1) {
                            continue
                        }
                    }
                    visiting = set.pop()
                }
                // Focus targets among the children
                val aggregateNode = node.node
                // visitChildren requires an attached node; the isAttached test above already holds
                // it.
                check(aggregateNode.isAttached) { "visitChildren called on an unattached node" }
                val branches = MutableVector<Modifier.Node>(16)
                val next = aggregateNode.child
                // With no modifier child, the search starts from the child layout nodes.
                if (next == null) {
                    branches.addLayoutNodeChildren(aggregateNode)
                } else {
                    branches.add(next)
                }
                while (branches.isNotEmpty()) {
                    val branch = branches.removeAt(branches.size - 1)
                    // A branch whose aggregateChildKindSet lacks bit 1024 holds no matching node,
                    // so only its layout children are queued.
                    if (branch.aggregateChildKindSet and 1024 != 0) {
                        var current: Modifier.Node? = branch
                        while (current != null) {
                            if (current.kindSet and 1024 != 0) {
                                var set2: MutableVector<Modifier.Node>? = null
                                while (current != null) {
                                    if (current is FocusTargetNode) {
                                        targets.add(current)
                                    } else if (current.kindSet and 1024 != 0 && current is DelegatingNode) {
                                        var delegate = current.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if (delegate.kindSet and 1024 != 0) {
                                                count++
                                                if (count == 1) {
                                                    current = delegate
                                                } else {
                                                    if (set2 == null) {
                                                        set2 = MutableVector<Modifier.Node>(16)
                                                    }
                                                    if (current != null) {
                                                        set2.add(current)
                                                        current = null
                                                    }
                                                    set2.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    current = set2.pop()
                                }
                                // Only the first matching node of each chain is walked; nodes
                                // further down that chain are not searched, but other queued
                                // branches still are.
                                break
                            }
                            current = current.child
                        }
                    } else {
                        branches.addLayoutNodeChildren(branch)
                    }
                }
            }
        }
        // Cleared only after every property node is handled, so the targets gathered above stay
        // queued for the event and target stages.
        focusProperties.clear()
        val eventNodes = focusUpdate.focusEventNodes
        val modifiedTargets = focusUpdate.focusTargetsWithInvalidatedFocusEvents
        eventNodes.forEach { eventNode ->
            val node = eventNode as Modifier.Node
            val root = node.node
            // Sent to detached event nodes, and used when no target is found under an attached
            // one.
            val currentState = FocusStateImpl.Inactive
            // A detached event node gets Inactive at once, with no search.
            if (!root.isAttached) {
                eventNode.onFocusEvent(currentState)
            } else {
                var changesPending = true
                var isDirty = false
                var targetFound: FocusTargetNode? = null
                var set2: MutableVector<Modifier.Node>? = null
                var visiting: Modifier.Node? = root
                while (visiting != null) {
                    if (visiting is FocusTargetNode) {
                        // A second target sets isDirty, so the event comes from getFocusState over
                        // all targets rather than from one target's state.
                        if (targetFound != null) {
                            isDirty = true
                        }
                        // When a found target is queued for invalidation, the target goes into
                        // modifiedTargets and this node's event is left to that target's refresh,
                        // so it is not sent twice.
                        if (targets.contains(visiting)) {
                            modifiedTargets.add(visiting)
                            changesPending = false
                        }
                        targetFound = visiting
                    } else if (visiting.kindSet and 1024 != 0 && visiting is DelegatingNode) {
                        var d2 = visiting.delegate
                        var count2 = 0
                        while (d2 != null) {
                            if (d2.kindSet and 1024 != 0) {
                                count2 += 1
                                if (count2 == 1) {
                                    visiting = d2
                                } else {
                                    if (set2 == null) {
                                        set2 = MutableVector<Modifier.Node>(16)
                                    }
                                    if (visiting != null) {
                                        set2.add(visiting)
                                        visiting = null
                                    }
                                    set2.add(d2)
                                }
                            }
                            d2 = d2.child
                        }
                        if (count2 == 1) {
                            continue
                        }
                    }
                    visiting = set2.pop()
                }
                val aggregateNode = node.node
                check(aggregateNode.isAttached) { "visitChildren called on an unattached node" }
                val branches = MutableVector<Modifier.Node>(16)
                val next = aggregateNode.child
                if (next == null) {
                    branches.addLayoutNodeChildren(aggregateNode)
                } else {
                    branches.add(next)
                }
                while (branches.isNotEmpty()) {
                    val current = branches.removeAt(branches.size - 1)
                    if (current.aggregateChildKindSet and 1024 != 0) {
                        var current2: Modifier.Node? = current
                        while (current2 != null) {
                            if (current2.kindSet and 1024 != 0) {
                                var set3: MutableVector<Modifier.Node>? = null
                                while (current2 != null) {
                                    if (current2 is FocusTargetNode) {
                                        if (targetFound != null) {
                                            isDirty = true
                                        }
                                        if (targets.contains(current2)) {
                                            modifiedTargets.add(current2)
                                            changesPending = false
                                        }
                                        targetFound = current2
                                    } else if (current2.kindSet and 1024 != 0 && current2 is DelegatingNode) {
                                        var delegate = current2.delegate
                                        var count3 = 0
                                        while (delegate != null) {
                                            if (delegate.kindSet and 1024 != 0) {
                                                count3++
                                                if (count3 == 1) {
                                                    current2 = delegate
                                                } else {
                                                    if (set3 == null) {
                                                        set3 = MutableVector<Modifier.Node>(16)
                                                    }
                                                    if (current2 != null) {
                                                        set3.add(current2)
                                                        current2 = null
                                                    }
                                                    set3.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (count3 == 1) {
                                            continue
                                        }
                                    }
                                    current2 = set3.pop()
                                }
                                break
                            }
                            current2 = current2.child
                        }
                    } else {
                        branches.addLayoutNodeChildren(current)
                    }
                }
                // Event nodes whose targets are refreshed below get their event from there
                if (changesPending) {
                    eventNode.onFocusEvent(
                        if (isDirty) {
                            eventNode.getFocusState()
                        } else {
                            targetFound?.focusState ?: currentState
                        },
                    )
                }
            }
        }
        eventNodes.clear()
        // Targets are invalidated only after the events are settled. A target refreshes its event
        // nodes when its state changed, or when an event node deferred to it above. For example, a
        // target that stays Active but sits in modifiedTargets is still refreshed.
        targets.forEach { node ->
            if (node.isAttached) {
                val initial = node.focusState
                node.invalidateFocus()
                if (initial != node.focusState || modifiedTargets.contains(node)) {
                    node.refreshFocusEventNodes()
                }
            }
        }
        // modifiedTargets only has meaning inside this pass, so it is emptied together with
        // targets.
        targets.clear()
        modifiedTargets.clear()
        // The owner's focus state is updated once every target has settled.
        focusUpdate.invalidateOwnerFocusState()
        // Throws IllegalStateException if any queue gained entries while this pass ran, for
        // example from invalidateFocus or an onFocusEvent callback.
        check(focusProperties.isEmpty()) { "Unprocessed FocusProperties nodes" }
        check(eventNodes.isEmpty()) { "Unprocessed FocusEvent nodes" }
        check(targets.isEmpty()) { "Unprocessed FocusTarget nodes" }
    }
}
