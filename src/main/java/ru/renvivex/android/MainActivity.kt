/*
 * Hosts the whole Compose UI and carries one pending link through the activity's life. The link
 * comes from the launching intent, from the saved state after recreation, or from a later intent,
 * and is kept in Compose state so that AppNavigation.Root sees each new value; Root's callback
 * clears it once handled. The theme follows the mode kept in ThemeModeStore.
 */
package ru.renvivex.android

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.AnalyticsTracker
import app.auth.AuthViewModel
import app.navigation.AppNavigation
import app.settings.ThemeMode
import app.settings.ThemeModeStore
import app.theme.elements.AppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var analytics: AnalyticsTracker

    // A push or deep link (such as "chart:42") that opened the activity, until the root opens it.
    private var link by mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the saved value wins over the intent, so a link already handled and
        // cleared is not opened again from the original intent.
        link = if (savedInstanceState == null) intent.getStringExtra(EXTRA_LINK) else savedInstanceState.getString(EXTRA_LINK)
        setContent {
            val themeModeStore = remember { ThemeModeStore(applicationContext) }
            // Null until the store emits, so the first frames use the system mode.
            val storedMode by themeModeStore.themeMode.collectAsState(null)
            // Nothing stored yet, or a name no entry has, follows the system.
            val mode = ThemeMode.entries.firstOrNull { it.name.equals(storedMode, ignoreCase = true) } ?: ThemeMode.SYSTEM
            AppTheme(mode) {
                Surface(Modifier.fillMaxSize()) {
                    AppNavigation.Root(hiltViewModel<AuthViewModel>(), analytics, link) { link = null }
                }
            }
        }
    }

    /**
     * A new intent without the extra leaves a pending link as it is.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getStringExtra(EXTRA_LINK)?.let { link = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null is saved once the link has been handled, so recreation brings back only a link
        // still pending.
        outState.putString(EXTRA_LINK, link)
    }

    companion object {
        const val EXTRA_LINK = "link"
    }
}
