/*
 * Holds the profile screen's state and the APIs that the package's extension functions call. The
 * slug comes from saved state, and all updates go through uiState while observers read the
 * read-only state view. Each public action builds a FocusStateAction, or a DispatchingReference
 * for setCompatMode, that carries the action's name, a signature string and its own trailing
 * number, and then invokes it right away. Loading starts once, when the view model is created.
 */
package app.compat.ui

import admin.ui.CompatMode
import app.chat.BlockRepository
import app.navigation.DispatchingReference
import app.navigation.FocusStateAction
import app.people.api.PeopleApi
import app.profile.api.ProfileApi
import app.reports.api.ReportsApi
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import calc.CalcApi
import compat.CompatApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    val peopleApi: PeopleApi,
    val compatApi: CompatApi,
    val chatApi: BlockRepository,
    val calcApi: CalcApi,
    val reportsApi: ReportsApi,
    val profileApi: ProfileApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Read once at construction; checkNotNull throws IllegalStateException if the saved state has
     * no "slug", so the view model cannot be built without one.
     */
    val slug: String = checkNotNull(savedStateHandle["slug"])
    /**
     * The package's extension functions write this flow directly. The UI reads state
     * instead.
     */
    val uiState = MutableStateFlow(PublicProfileUiState())
    /**
     * A read-only view of the same flow, so every write to uiState is visible here.
     */
    val state: StateFlow<PublicProfileUiState> = uiState.asStateFlow()

    init {
        // load() is not a suspend function; it runs inside viewModelScope, so this launch is
        // cancelled when the view model is cleared.
        viewModelScope.launch { load() }
    }

    /**
     * Loads the profile, the viewer's gender and then compatibility and plan data.
     */
    fun load() { FocusStateAction(0, this, ProfileViewModel::class.java, "load", "load()V", 0, 8)() }

    fun report() { FocusStateAction(0, this, ProfileViewModel::class.java, "report", "report()V", 0, 7)() }

    fun toggleFavorite() { FocusStateAction(0, this, ProfileViewModel::class.java, "toggleFavorite", "toggleFavorite()V", 0, 9)() }

    fun sendInterest() { FocusStateAction(0, this, ProfileViewModel::class.java, "sendInterest", "sendInterest()V", 0, 10)() }

    fun runCompat() { FocusStateAction(0, this, ProfileViewModel::class.java, "runCompat", "runCompat()V", 0, 11)() }

    fun startChat() { FocusStateAction(0, this, ProfileViewModel::class.java, "startChat", "startChat()V", 0, 12)() }

    fun block() { FocusStateAction(0, this, ProfileViewModel::class.java, "block", "block()V", 0, 13)() }

    /**
     * The only action that forwards an argument: the mode is passed to the DispatchingReference
     * call.
     */
    fun setCompatMode(mode: CompatMode) { DispatchingReference(1, this, ProfileViewModel::class.java, "setCompatMode", "setCompatMode(Ladmin/ui/CompatMode;)V", 0, 18)(mode) }
}
