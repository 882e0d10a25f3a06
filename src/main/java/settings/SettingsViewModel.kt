package settings

import account.dialog.SettingsUiState
import account.dialog.changeEmail as changeEmailJob
import account.dialog.changePassword as changePasswordJob
import account.dialog.createReferral as createReferralJob
import account.dialog.exportData as exportDataJob
import account.dialog.loadAll as loadAllJob
import account.dialog.updatePushPrefs
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.PushPrefsApi
import app.api.ReferralApi
import app.profile.api.ProfileApi
import app.settings.ThemeMode
import app.settings.ThemeModeStore
import auth.SessionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.renvivex.android.data.content.PushPrefsBody

/**
 * The account settings: the account, its referral link, the content-push opt-ins and the theme.
 * Each action runs one of the account.dialog functions in viewModelScope; they write [state].
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    internal val sessionRepository: SessionRepository,
    internal val profileApi: ProfileApi,
    internal val referralApi: ReferralApi,
    internal val pushPrefsApi: PushPrefsApi,
    private val themeModeStore: ThemeModeStore,
) : ViewModel() {
    val state = MutableStateFlow(
        SettingsUiState(
            loading = true,
            account = null,
            themeMode = ThemeMode.SYSTEM,
            referral = null,
            pushPrefs = null,
            pushBusy = false,
            error = null,
            info = null,
        ),
    )

    init {
        viewModelScope.launch {
            // The stored name, read as MainActivity reads it: nothing stored or an unknown name is SYSTEM.
            themeModeStore.themeMode.collect { stored ->
                val mode = ThemeMode.entries.firstOrNull { it.name.equals(stored, ignoreCase = true) } ?: ThemeMode.SYSTEM
                state.value = state.value.copy(themeMode = mode)
            }
        }
        loadAll()
    }

    fun loadAll() {
        viewModelScope.launch { loadAllJob(this@SettingsViewModel) }
    }

    fun changePassword(currentPassword: String, newPassword: String) {
        viewModelScope.launch { changePasswordJob(this@SettingsViewModel, currentPassword, newPassword) }
    }

    fun changeEmail(newEmail: String, password: String) {
        viewModelScope.launch { changeEmailJob(this@SettingsViewModel, newEmail, password) }
    }

    /**
     * The export's summary (how many fields came back) shows as the info message; done runs after it.
     */
    fun exportData(done: () -> Unit) {
        viewModelScope.launch {
            exportDataJob(this@SettingsViewModel) { summary ->
                state.value = state.value.copy(info = summary)
                done()
            }
        }
    }

    fun createReferral() {
        viewModelScope.launch { createReferralJob(this@SettingsViewModel) }
    }

    /**
     * Applies body at once over the loaded opt-ins and rolls back if the server refuses; nothing
     * happens before they have loaded.
     */
    fun patchPushPrefs(body: PushPrefsBody) {
        val current = state.value.pushPrefs ?: return
        viewModelScope.launch { updatePushPrefs(this@SettingsViewModel, current, body) }
    }

    fun setThemeMode(mode: ThemeMode) {
        viewModelScope.launch { themeModeStore.setThemeMode(mode) }
    }
}
