/*
 * Routes one-argument UI callbacks to several view models through a single bound function
 * reference. The constructor's kind picks a branch of invoke, and that branch casts the bound
 * receiver and the argument to the types it expects. Most branches replace the view model's state
 * value with a copy that changes a few fields and clears stale results or errors. Some branches
 * also launch work in the view model's scope. Every branch returns Unit except kind 21, which
 * returns the Boolean from isRecentOwnTextMessage, and a kind bound to the wrong receiver or
 * argument type throws ClassCastException.
 */
package app.navigation

import admin.ui.CollectProfilesJob
import admin.ui.CompatMode
import admin.ui.LoadProfilesJob
import admin.ui.PeopleSearchViewModel
import admin.ui.SearchTab
import admin.ui.SelectTabJob
import androidx.lifecycle.viewModelScope
import app.admin.ui.AdminViewModel
import app.auth.AuthMode
import app.auth.AuthViewModel
import app.auth.NotificationsLoadCoroutine
import app.cards.ChatFilter
import app.cards.DateGoal
import app.cards.IcebreakersViewModel
import app.cards.InviteSource
import app.chat.ApplyDateResponseJob
import app.chat.ChatViewModel
import app.chat.dateInviteSendContinuation
import app.chat.ReplaceMessageJob
import app.compat.ui.ProfileLoadCoroutine
import app.compat.ui.ProfileViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch
import ru.renvivex.android.data.chat.ChatMessage
import ru.renvivex.android.data.chat.DateInviteBody

// One bound function reference class shared by many targets; [kind] selects which one is invoked.
class DispatchingReference(
    arity: Int,
    owner: Any?,
    ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : FunctionReferenceImpl(arity, owner, ownerClass, name, signature, flags), (Any?) -> Any? {
    /**
     * Each branch casts the argument and the receiver before writing anything, so a mismatched
     * call throws without changing state; receiver is the owner passed to FunctionReferenceImpl.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        // Sets the partner gender from a number and, when it equals the viewer gender, turns
        // Romance into Business. For example, viewer 1, partner 1 and Romance gives Business,
        // while viewer 0, partner 1 keeps the current mode. A null viewer gender never matches.
        0 -> {
            val gender = (value as Number).toInt()
            val model = receiver as IcebreakersViewModel
            val next = model.uiState.value.copy(partnerGender = gender)
            val sameGender = next.viewerGender == gender
            // Built from next, so the new gender and the adjusted mode land in a single assignment
            // instead of two state emissions.
            model.uiState.value = next.copy(
                analysisMode = if (sameGender && next.analysisMode == DateGoal.Romance) {
                    DateGoal.Business
                } else {
                    next.analysisMode
                },
            )
            Unit
        }
        // Romance is ignored while isCurrentChartSelected is true; any other accepted goal also
        // drops the cached query and summary and resets result, AI summary and error, even if the
        // goal equals the current mode.
        1 -> {
            val goal = value as DateGoal
            val model = receiver as IcebreakersViewModel
            if (!model.isCurrentChartSelected() || goal != DateGoal.Romance) {
                model.cachedQuery = null
                model.cachedSummary = null
                model.uiState.value = model.uiState.value.copy(
                    analysisMode = goal,
                    result = null,
                    aiSummary = null,
                    error = null,
                )
            }
            Unit
        }
        // Changing the group filter clears only the group result; the pairwise result and AI
        // summary stay.
        2 -> {
            val filter = value as ChatFilter
            val model = receiver as IcebreakersViewModel
            model.uiState.value = model.uiState.value.copy(
                groupAnalysisMode = filter,
                groupResult = null,
                error = null,
            )
            Unit
        }
        // Unlike kind 4, choosing the first chart neither checks genders nor turns off useProfile.
        3 -> {
            val id = value as String
            val model = receiver as IcebreakersViewModel
            model.uiState.value = model.uiState.value.copy(
                aId = id,
                result = null,
                aiSummary = null,
                error = null,
            )
            Unit
        }
        // Looks up the partner's gender among the loaded charts. An unknown id or a null viewer
        // gender leaves the mode alone, otherwise a same-gender Romance becomes Business. Picking
        // a chart also turns off useProfile.
        4 -> {
            val id = value as String
            val model = receiver as IcebreakersViewModel
            val state = model.uiState.value
            val partnerGender = state.charts.firstOrNull { it.id == id }?.gender
            val sameGender = state.viewerGender != null &&
                partnerGender != null &&
                state.viewerGender == partnerGender
            model.uiState.value = state.copy(
                bId = id,
                analysisMode = if (sameGender && state.analysisMode == DateGoal.Romance) {
                    DateGoal.Business
                } else {
                    state.analysisMode
                },
                useProfile = false,
                result = null,
                aiSummary = null,
                error = null,
            )
            Unit
        }
        // Toggles membership with a cap of 7. With 7 ids selected, tapping an eighth leaves the
        // set unchanged but still clears the error, while tapping a selected id always removes it.
        5 -> {
            val id = value as String
            val model = receiver as IcebreakersViewModel
            val state = model.uiState.value
            model.uiState.value = state.copy(
                groupIds = if (state.groupIds.contains(id)) {
                    state.groupIds - id
                } else if (state.groupIds.size < 7) {
                    state.groupIds + id
                } else {
                    state.groupIds
                },
                error = null,
            )
            Unit
        }
        // Manual sets only manualPartner, Profile sets only useProfile, and any other source sets
        // both to false; caches and results are dropped either way.
        6 -> {
            val source = value as InviteSource
            val model = receiver as IcebreakersViewModel
            model.cachedQuery = null
            model.cachedSummary = null
            model.uiState.value = model.uiState.value.copy(
                manualPartner = source == InviteSource.Manual,
                useProfile = source == InviteSource.Profile,
                result = null,
                aiSummary = null,
                error = null,
            )
            Unit
        }
        7 -> {
            val slug = value as String
            val model = receiver as IcebreakersViewModel
            model.uiState.value = model.uiState.value.copy(profileSlug = slug, error = null)
            Unit
        }
        // The text is parsed with toInt, so a non-numeric value throws NumberFormatException
        // before state is written; unlike kind 0 no same-gender mode check is made.
        8 -> {
            val gender = value as String
            val model = receiver as IcebreakersViewModel
            model.uiState.value = model.uiState.value.copy(partnerGender = gender.toInt(), error = null)
            Unit
        }
        // Plain setter; typing the query starts no search here.
        9 -> {
            val query = value as String
            val model = receiver as PeopleSearchViewModel
            model.uiState.value = model.uiState.value.copy(query = query)
            Unit
        }
        // Acts only on a real tab change, so re-selecting the current tab launches nothing.
        // SelectTabJob always runs, and LoadProfilesJob runs as well for tabs other than SEARCH,
        // as two independent coroutines with no order between them.
        10 -> {
            val tab = value as SearchTab
            val model = receiver as PeopleSearchViewModel
            if (model.uiState.value.tab != tab) {
                model.uiState.value = model.uiState.value.copy(tab = tab)
                model.viewModelScope.launch { SelectTabJob(model, tab) }
                if (tab != SearchTab.SEARCH) model.viewModelScope.launch { LoadProfilesJob(model) }
            }
            Unit
        }
        11 -> {
            val region = value as String
            val model = receiver as PeopleSearchViewModel
            model.uiState.value = model.uiState.value.copy(region = region)
            Unit
        }
        // Only "0" and "1" are accepted; anything else leaves state untouched. A null viewer
        // gender or a gender different from the viewer's forces Romance. The same gender turns
        // Romance into Business and keeps any other mode. For example, viewer 1 choosing "0" after
        // Business gives Romance.
        12 -> {
            val gender = value as String
            val model = receiver as PeopleSearchViewModel
            val allowed = arrayOf("0", "1")
            if (gender in allowed.asList()) {
                val state = model.uiState.value
                val viewerGender = state.viewerGender
                val previousCompatMode = state.compatMode
                val nextCompatMode = when {
                    viewerGender == null -> CompatMode.Romance
                    gender != viewerGender.toString() -> CompatMode.Romance
                    previousCompatMode == CompatMode.Romance -> CompatMode.Business
                    else -> previousCompatMode
                }
                model.uiState.value = state.copy(
                    gender = gender,
                    compatMode = nextCompatMode,
                )
            }
            Unit
        }
        // Romance is refused when the searched gender equals the viewer's, and re-selecting the
        // current mode does nothing. Otherwise the items, favorites and interests lists are
        // re-keyed through applyCompatForKey and CollectProfilesJob is started for the new mode.
        13 -> {
            val compatMode = value as CompatMode
            val model = receiver as PeopleSearchViewModel
            val state = model.uiState.value
            val sameAsViewerGender = state.viewerGender != null &&
                state.gender == state.viewerGender.toString()
            if (!(sameAsViewerGender && compatMode == CompatMode.Romance) && compatMode != state.compatMode) {
                model.uiState.value = state.copy(
                    compatMode = compatMode,
                    items = state.items.map { PeopleSearchViewModel.applyCompatForKey(compatMode, it) },
                    favorites = state.favorites.map { PeopleSearchViewModel.applyCompatForKey(compatMode, it) },
                    interests = state.interests.map { PeopleSearchViewModel.applyCompatForKey(compatMode, it) },
                )
                model.viewModelScope.launch { CollectProfilesJob(model, compatMode) }
            }
            Unit
        }
        // Keeps at most three digits: "4a5" becomes "45" and "1234" becomes "123"; kind 15 applies
        // the same rule to the upper bound.
        14 -> {
            val ageMin = value as String
            val model = receiver as PeopleSearchViewModel
            model.uiState.value = model.uiState.value.copy(ageMin = ageMin.filter(Char::isDigit).take(3))
            Unit
        }
        15 -> {
            val ageMax = value as String
            val model = receiver as PeopleSearchViewModel
            model.uiState.value = model.uiState.value.copy(ageMax = ageMax.filter(Char::isDigit).take(3))
            Unit
        }
        // The score is stored as typed, and the invalid flag is reset so an earlier validation
        // error disappears while editing.
        16 -> {
            val score = value as String
            val model = receiver as PeopleSearchViewModel
            model.uiState.value = model.uiState.value.copy(compatMin = score, compatMinInvalid = false)
            Unit
        }
        17 -> {
            val element = value as String
            val model = receiver as PeopleSearchViewModel
            model.uiState.value = model.uiState.value.copy(element = element)
            Unit
        }
        // A same-gender profile turns a Romance request into Business, and the state changes only
        // if that result differs from the current mode. For example, current Business plus a
        // Romance request for a same-gender profile yields Business again, so nothing happens.
        18 -> {
            val compatMode = value as CompatMode
            val model = receiver as ProfileViewModel
            val state = model.uiState.value
            if (compatMode != state.compatMode) {
                val sameGender = state.viewerGender != null &&
                    state.profile?.gender == state.viewerGender
                val nextCompatMode = if (sameGender && compatMode == CompatMode.Romance) {
                    CompatMode.Business
                } else {
                    compatMode
                }
                if (nextCompatMode != state.compatMode) {
                    // Read before the copy sets compat to null; reading it afterwards would always
                    // give false.
                    val refresh = state.compat != null
                    model.uiState.value = state.copy(
                        compatMode = nextCompatMode,
                        error = null,
                        compat = null,
                        ai = null,
                        aiError = null,
                    )
                    model.viewModelScope.launch(block = ProfileLoadCoroutine(model, refresh))
                }
            }
            Unit
        }
        19 -> {
            val accepted = value as Boolean
            val model = receiver as ChatViewModel
            val activeDate = model.messages.value.date
            val dateId = activeDate.inviteId
            // A response is sent only for a pending date with an id that the partner sent; the
            // viewer's own invite is not answered.
            if (dateId != null && !activeDate.fromMe && activeDate.status == "pending") {
                // The date id is captured before launching, so the job answers the invite seen at
                // tap time even if state changes meanwhile.
                model.viewModelScope.launch { ApplyDateResponseJob(model, dateId, accepted).run() }
            }
            Unit
        }
        // Enters edit mode only for a message found by id that passes isRecentOwnTextMessage; its
        // body becomes the draft, with a null body giving an empty draft. An unknown id changes
        // nothing.
        20 -> {
            val messageId = value as String
            val model = receiver as ChatViewModel
            val target = model.messages.value.messages.firstOrNull { it.message.id == messageId }
            val message = target?.message
            if (message != null && model.isRecentOwnTextMessage(message)) {
                model.messages.value = model.messages.value.copy(
                    editingMessageId = messageId,
                    draft = message.body.orEmpty(),
                )
            }
            Unit
        }
        // The only branch whose result is not Unit: the Boolean answer is passed back to the
        // caller as a predicate.
        21 -> {
            val message = value as ChatMessage
            val model = receiver as ChatViewModel
            model.isRecentOwnTextMessage(message)
        }
        22 -> {
            val draft = value as String
            val model = receiver as ChatViewModel
            model.messages.value = model.messages.value.copy(draft = draft)
            Unit
        }
        // Retry handling is delegated entirely to the view model.
        23 -> {
            val messageId = value as String
            val model = receiver as ChatViewModel
            model.retryFailedMessage(messageId)
            Unit
        }
        // Ids starting with "local-" are skipped, so ReplaceMessageJob runs only for other ids.
        24 -> {
            val messageId = value as String
            val model = receiver as ChatViewModel
            if (!messageId.startsWith("local-")) {
                model.viewModelScope.launch { ReplaceMessageJob(model, messageId).run() }
            }
            Unit
        }
        25 -> {
            val request = value as DateInviteBody
            val model = receiver as ChatViewModel
            // While an invite is pending no new one is sent; fromMe tells the viewer's own pending
            // invite apart from the partner's, and the sheet closes in both cases.
            if (model.messages.value.date.status == "pending") {
                val current = model.messages.value
                model.messages.value = current.copy(
                    info = if (current.date.fromMe) {
                        "Приглашение уже отправлено — ждём ответа. Можно отменить."
                    } else {
                        "Собеседник уже предложил встречу — ответьте ниже."
                    },
                    dateSheetVisible = false,
                )
            } else {
                // The send runs only when no invite is pending; this path does not change
                // dateSheetVisible itself.
                model.viewModelScope.launch { dateInviteSendContinuation(model, request) }
            }
            Unit
        }
        // Only starts loading for the given channel id; no state is written here.
        26 -> {
            val channelId = value as String
            val model = receiver as AuthViewModel
            model.viewModelScope.launch(block = NotificationsLoadCoroutine(model, channelId))
            Unit
        }
        // Switching mode also clears the message and the route, so neither carries over to the new
        // screen.
        27 -> {
            val mode = value as AuthMode
            val model = receiver as AuthViewModel
            model.mutableScreen.value = mode
            model.mutableMessage.value = null
            model.mutableRoute.value = null
            Unit
        }
        else -> {
            // Reached for any kind outside 0 to 27. Keeps digits only, at most 8: "12 34-56"
            // becomes "123456".
            val code = value as String
            // An unknown kind bound to anything but AdminViewModel throws ClassCastException here.
            val model = receiver as AdminViewModel
            model.uiState.value = model.uiState.value.copy(
                totpCode = code.filter { it.isDigit() }.take(8),
            )
            Unit
        }
    }
}
