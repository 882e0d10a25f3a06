package app.update

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.FocusStateAction
import appupdate.LatestManifestApi
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel обновлений: проверка, отложка, загрузка APK с прогрессом и
 * запуск установщика.
 */
@HiltViewModel
class UpdateViewModel @Inject constructor(
    internal val api: LatestManifestApi,
    @ApplicationContext internal val context: Context,
) : ViewModel() {

    /**
     * Preferences key under which a version code is stored in the update DataStore.
     */
    internal val dismissedVersionKey = intPreferencesKey("dismissed_version_code")
    /**
     * Internal so UpdateCheckAction can start the download through it.
     */
    internal val updateChecker = ApkUpdater(context)

    /**
     * Internal and mutable so UpdateCheckAction can write progress and results; the UI reads only
     * uiState.
     */
    internal val state = MutableStateFlow(
        AppUpdateUiState(
            available = null,
            currentVersionName = AppVersions.getVersionName(context),
            currentVersionCode = AppVersions.getVersionCode(context),
            downloading = false,
            downloadProgress = 0f,
            error = null,
            needInstallPermission = false,
            installLaunched = false,
        )
    )
    /**
     * Read-only view of state for the UI.
     */
    val uiState: StateFlow<AppUpdateUiState> = state.asStateFlow()

    /** Запустить проверку при создании. */
    init {
        // Runs once per ViewModel instance in viewModelScope, so the check is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch { checkForUpdate() }
    }

    /**
     * Asks the backend for its latest build and offers it when it is newer and not put off (a
     * forced one always). AppLifecycleObserver runs the same check on each return to the
     * foreground.
     */
    internal suspend fun checkForUpdate() = UpdateCheckContinuation(this).run()

    /** The dialog's Update: downloads and installs, or first asks for the install permission. */
    fun onUpdate() { FocusStateAction(0, this, UpdateViewModel::class.java, "onUpdate", "onUpdate()V", 0, 21)() }

    /** The dialog's Allow: opens the system page that lets this app install packages. */
    fun onAllowInstall() { FocusStateAction(0, this, UpdateViewModel::class.java, "onAllowInstall", "onAllowInstall()V", 0, 22)() }

    /** The dialog's Later: puts an optional update off until a newer one. */
    fun onLater() { FocusStateAction(0, this, UpdateViewModel::class.java, "onLater", "onLater()V", 0, 23)() }
}
