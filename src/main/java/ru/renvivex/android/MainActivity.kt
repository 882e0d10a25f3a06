package ru.renvivex.android

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.settings.ThemeMode
import app.settings.ThemeModeStore
import app.theme.elements.AppTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val themeModeStore = remember { ThemeModeStore(applicationContext) }
            val storedMode by themeModeStore.themeMode.collectAsState(null)
            // Nothing stored yet, or a name no entry has, follows the system.
            val mode = ThemeMode.entries.firstOrNull { it.name.equals(storedMode, ignoreCase = true) } ?: ThemeMode.SYSTEM
            AppTheme(mode) {
                Surface(Modifier.fillMaxSize()) {}
            }
        }
    }
}
