/*
 * Routes one-argument callbacks from Compose UI to views, text-input handlers and view models,
 * choosing the branch by caseIndex. The receiver held by the function-reference base class is cast
 * to the type each branch needs, and so is the argument, so a mismatch fails with
 * ClassCastException. Branches either write a view model's uiState directly, call a view model
 * method, or launch a job in viewModelScope. Two branches handle focus search and hardware key
 * input for a view and return whether the event was used. Several indexes repeat others with
 * identical bodies.
 */
package app.attach

import android.graphics.Rect
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.lifecycle.viewModelScope
import app.catalog.CatalogFilter
import app.catalog.CatalogViewModel
import app.catalog.OpenCatalogItemJob
import app.catalog.SearchCatalogJob
import app.catalog.applyFilter
import app.compatibility.CompatibilityMode
import app.compatibility.CompatibilityViewModel
import app.compatibility.RelationType
import app.editor.AddBytesJob
import app.editor.AddItemsJob
import app.editor.EditorViewModel
import app.editor.SelectPageJob
import app.editor.SubmitTextJob
import app.editor.UpdateItemsJob
import app.focus.FocusInterop
import app.model.SettingsEntry
import app.place.PlaceOption
import app.place.PlacePickerViewModel
import app.search.SearchJob
import app.search.SearchViewModel
import app.sections.SectionsViewModel
import app.sections.SelectSectionJob
import app.settings.ApplySettingJob
import app.settings.SettingsViewModel
import app.share.ClearMessageJob
import app.share.ShareViewModel
import app.textinput.KeyCommandAction
import app.textinput.KeyInputHandler
import app.textselection.SelectionEditor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import ru.renvivex.android.data.calc.PlaceResult
import ru.renvivex.android.data.content.PushPrefsBody
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

/**
 * Implements (Any?) -> Any?. caseIndex is fixed at construction and only chooses the branch; the
 * other parameters go straight to the base class.
 */
class CallbackAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = p0 as () -> Unit
                val listeners = (this.receiver as AutofillView).changeListeners
                // Membership is checked first, so registering the same listener twice leaves a
                // single entry.
                if (!listeners.contains(listener)) {
                    listeners.add(listener)
                }
                Unit
            }

            1 -> {
                val direction = p0 as FocusDirection
                val receiver = (this.receiver as AutofillView)
                var moved = false
                // Enter and Exit are never searched for and return false at once.
                if (direction != FocusDirection.Enter && direction != FocusDirection.Exit) {
                    val intValue = FocusInterop.toAndroidDirection(direction)
                        ?: throw IllegalStateException("Invalid focus direction")
                    val rect: Rect? = receiver.fetchFocusRect()?.toAndroidRect()
                    val finder = FocusFinder.getInstance()
                    // When a focus rectangle is known, the search starts from it. Without one, it
                    // starts from the view that currently holds focus inside the receiver.
                    val focusable: View? = if (rect == null) {
                        finder.findNextFocus(receiver, receiver.findFocus(), intValue)
                    } else {
                        finder.findNextFocusFromRect(receiver, rect, intValue)
                    }
                    if (focusable != null) {
                        moved = FocusInterop.requestFocus(focusable, intValue, rect)
                    }
                }
                // False when no candidate view exists or when requestFocus on the candidate fails.
                moved
            }

            2 -> {
                val event = p0 as ComposeKeyEvent
                val keyEvent = event.nativeKeyEvent
                val receiver = (this.receiver as KeyInputHandler)
                val commit: CommitTextCommand?
                if (keyEvent.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(keyEvent.unicodeChar)) {
                    val deadKeys = receiver.deadKeyTracker
                    val unicodeChar = keyEvent.unicodeChar
                    // A combining accent is held back and merged with the next typed character
                    val codePoint: Int?
                    if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                        deadKeys.pendingAccent = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        codePoint = null
                    } else {
                        val accent = deadKeys.pendingAccent
                        if (accent != null) {
                            deadKeys.pendingAccent = null
                            // getDeadChar combines the held accent with this character. When the
                            // two don't combine it returns 0, so the plain character is typed and
                            // the accent is dropped rather than kept for the next key.
                            val deadChar = KeyCharacterMap.getDeadChar(accent, unicodeChar)
                            codePoint = if (deadChar == 0) unicodeChar else deadChar
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    commit = if (codePoint != null) {
                        // A cursor position of 1 places the cursor just after the inserted text.
                        CommitTextCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                    } else {
                        null
                    }
                } else {
                    commit = null
                }
                val selectionState = receiver.selectionState
                val editable = receiver.editable
                var handled = false
                // A printable key on a read-only field is not handled and never reaches the
                // command mapping below.
                if (commit != null) {
                    if (editable) {
                        receiver.applyCommands(listOf(commit))
                        selectionState.cachedX = null
                        handled = true
                    }
                } else if (event.type == KeyEventType.KeyDown) {
                    val command = receiver.keyMapping.map(event)
                    // A mapping result of 0 means the key has no command, so the event stays
                    // unhandled.
                    if (command != 0) {
                        // Command codes 18..25 and 44..48 change the text
                        val editsText = when (command) {
                            in 1..17, in 26..43 -> false
                            in 18..25, in 44..48 -> true
                            else -> throw NullPointerException()
                        }
                        // Non-editing commands such as 5 run on read-only fields too. An editing
                        // command such as 20 on a read-only field is skipped and leaves handled
                        // false.
                        if (!editsText || editable) {
                            val consumed = Ref.BooleanRef()
                            // Starts as consumed; the action can clear it to report that the
                            // command did nothing, and that value becomes the result.
                            consumed.element = true
                            val action = KeyCommandAction(command, receiver, consumed)
                            val layoutResult = receiver.fieldState.layoutResult()
                            val value = receiver.value
                            val offsetMapping = receiver.offsetMapping
                            val selection = SelectionEditor(value, offsetMapping, layoutResult, selectionState)
                            action.invoke(selection)
                            // The edited copy is compared with the value from before the action,
                            // so onValueChange fires only when the text or the selection actually
                            // changed.
                            if (selection.selection != value.selection ||
                                selection.annotatedString != value.annotatedString
                            ) {
                                receiver.onValueChange.invoke(
                                    value.copy(
                                        annotatedString = selection.annotatedString,
                                        selection = selection.selection,
                                    )
                                )
                            }
                            // Set after every command that ran, whether or not it changed
                            // anything.
                            receiver.undoManager?.forceNextSnapshot = true
                            handled = consumed.element
                        }
                    }
                }
                handled
            }

            3 -> {
                (this.receiver as SearchViewModel).onQueryChange(p0 as String)
                Unit
            }

            4 -> {
                val query = p0 as String
                val receiver = (this.receiver as SearchViewModel)
                // Case 19 repeats this branch, just as case 18 repeats case 3.
                receiver.viewModelScope.launch(block = SearchJob(receiver, query, null))
                Unit
            }

            5 -> {
                (this.receiver as PlacePickerViewModel).onOptionSelected(p0 as PlaceOption)
                Unit
            }

            6 -> {
                (this.receiver as PlacePickerViewModel).onQueryChange(p0 as String)
                Unit
            }

            7 -> {
                (this.receiver as PlacePickerViewModel).onPlaceSelected(p0 as PlaceResult)
                Unit
            }

            8 -> {
                val intValue = (p0 as Number).toInt()
                val receiver = (this.receiver as SectionsViewModel)
                // Out-of-range indexes are clamped, so 5 selects 1 and -3 selects 0.
                val index = intValue.coerceIn(0, 1)
                val state = receiver.uiState
                // Selecting the section already shown changes nothing and starts no job. Otherwise
                // the state is updated before the job is launched, so the UI shows the choice
                // without waiting for the job.
                if (state.value.selectedSection != index) {
                    state.value = state.value.copy(selectedSection = index)
                    receiver.viewModelScope.launch(block = SelectSectionJob(receiver, index, null))
                }
                Unit
            }

            9 -> {
                val intValue = (p0 as Number).toInt()
                val receiver = (this.receiver as EditorViewModel)
                // Clamped to 0..7, so 9 selects page 7. The same skip-if-unchanged rule as in the
                // section case applies.
                val index = intValue.coerceIn(0, 7)
                val state = receiver.uiState
                if (state.value.selectedPage != index) {
                    state.value = state.value.copy(selectedPage = index)
                    receiver.viewModelScope.launch(block = SelectPageJob(receiver, index, null))
                }
                Unit
            }

            10 -> {
                val entry = p0 as SettingsEntry
                val receiver = (this.receiver as SettingsViewModel)
                // Cases 17 and 10 are identical, as are 20 and 11, and cases 24 to 26 repeat 5 to
                // 7.
                receiver.viewModelScope.launch(block = ApplySettingJob(receiver, entry, null))
                Unit
            }

            11 -> {
                (this.receiver as SettingsViewModel).updatePushPrefs(p0 as PushPrefsBody)
                Unit
            }

            12 -> {
                val bytes = p0 as ByteArray
                val receiver = (this.receiver as EditorViewModel)
                // Cases 12 and 13 differ only in the Boolean passed to AddBytesJob.
                receiver.viewModelScope.launch(block = AddBytesJob(receiver, true, bytes, null))
                Unit
            }

            13 -> {
                val bytes = p0 as ByteArray
                val receiver = (this.receiver as EditorViewModel)
                receiver.viewModelScope.launch(block = AddBytesJob(receiver, false, bytes, null))
                Unit
            }

            14 -> {
                val list = p0 as List<*>
                val receiver = (this.receiver as EditorViewModel)
                // An empty list starts no job here, while case 16 launches UpdateItemsJob even for
                // an empty list.
                if (list.isNotEmpty()) {
                    receiver.viewModelScope.launch(block = AddItemsJob(receiver, list, null))
                }
                Unit
            }

            15 -> {
                val text = p0 as String
                val receiver = (this.receiver as EditorViewModel)
                receiver.viewModelScope.launch(block = SubmitTextJob(receiver, text, null))
                Unit
            }

            16 -> {
                val list = p0 as List<*>
                val receiver = (this.receiver as EditorViewModel)
                receiver.viewModelScope.launch(block = UpdateItemsJob(receiver, list, null))
                Unit
            }

            17 -> {
                val entry = p0 as SettingsEntry
                val receiver = (this.receiver as SettingsViewModel)
                receiver.viewModelScope.launch(block = ApplySettingJob(receiver, entry, null))
                Unit
            }

            18 -> {
                (this.receiver as SearchViewModel).onQueryChange(p0 as String)
                Unit
            }

            19 -> {
                val query = p0 as String
                val receiver = (this.receiver as SearchViewModel)
                receiver.viewModelScope.launch(block = SearchJob(receiver, query, null))
                Unit
            }

            20 -> {
                (this.receiver as SettingsViewModel).updatePushPrefs(p0 as PushPrefsBody)
                Unit
            }

            21 -> {
                val query = p0 as String
                val receiver = (this.receiver as CatalogViewModel)
                receiver.viewModelScope.launch(block = SearchCatalogJob(receiver, query, null))
                Unit
            }

            22 -> {
                val key = p0 as String
                val receiver = (this.receiver as CatalogViewModel)
                receiver.viewModelScope.launch(block = OpenCatalogItemJob(receiver, key, null))
                Unit
            }

            23 -> {
                val filter = p0 as CatalogFilter
                val receiver = (this.receiver as CatalogViewModel)
                val state = receiver.uiState
                val value = state.value
                // Items and filter are written in one assignment, so uiState never holds one
                // updated without the other.
                state.value = value.copy(items = applyFilter(value.items, filter), filter = filter)
                Unit
            }

            24 -> {
                (this.receiver as PlacePickerViewModel).onOptionSelected(p0 as PlaceOption)
                Unit
            }

            25 -> {
                (this.receiver as PlacePickerViewModel).onQueryChange(p0 as String)
                Unit
            }

            26 -> {
                (this.receiver as PlacePickerViewModel).onPlaceSelected(p0 as PlaceResult)
                Unit
            }

            27 -> {
                val copied = p0 as Boolean
                val receiver = (this.receiver as ShareViewModel)
                val state = receiver.uiState
                // The message depends only on whether copying succeeded, and ClearMessageJob is
                // launched right after the message is set.
                state.value = state.value.copy(
                    message = if (copied) "Скопировано" else "Не удалось скопировать"
                )
                receiver.viewModelScope.launch(block = ClearMessageJob(receiver, null))
                Unit
            }

            28 -> {
                val mode = p0 as CompatibilityMode
                val receiver = (this.receiver as CompatibilityViewModel)
                val state = receiver.uiState
                val value = state.value
                // In Group mode the relation type follows the group kind. Ordinal 0 keeps the
                // current type, 1 forces Business, 2 forces Friendship, and any other ordinal
                // throws. Other modes keep the current type.
                val relationType = if (mode == CompatibilityMode.Group) {
                    when (value.groupKind.ordinal) {
                        0 -> value.relationType
                        1 -> RelationType.Business
                        2 -> RelationType.Friendship
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    value.relationType
                }
                // Switching to Group drops pairResults and switching to Pair drops groupMembers;
                // any other mode keeps both.
                val map = if (mode == CompatibilityMode.Group) null else value.pairResults
                state.value = value.copy(
                    mode = mode,
                    relationType = relationType,
                    groupMembers = if (mode == CompatibilityMode.Pair) null else value.groupMembers,
                    pairResults = map,
                )
                Unit
            }

            else -> {
                // Reached for any caseIndex outside 0..28; it only replaces groupName in uiState.
                val groupName = p0 as String
                val receiver = (this.receiver as CompatibilityViewModel)
                val state = receiver.uiState
                state.value = state.value.copy(groupName = groupName)
                Unit
            }
        }
    }
}
