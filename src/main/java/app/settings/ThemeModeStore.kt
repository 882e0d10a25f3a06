package app.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ThemeModeStore(val context: Context) {
    val themeModeKey: Preferences.Key<String> = stringPreferencesKey("theme_mode")
    /**
     * Emits null until a mode is saved; stored strings pass through unchecked.
     */
    val themeMode: Flow<String?> = context.themeStore.data.map { it[themeModeKey] }

    /**
     * Saves the picked mode under its entry name; the theme root reads it back at every start.
     */
    suspend fun setThemeMode(mode: ThemeMode) {
        context.themeStore.edit { it[themeModeKey] = mode.name }
    }
}
