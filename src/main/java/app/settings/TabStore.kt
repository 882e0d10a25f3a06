package app.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class TabStore(val context: Context) {
    val homeTabKey: Preferences.Key<String> = stringPreferencesKey("home_tab")
    val peopleTabKey: Preferences.Key<String> = stringPreferencesKey("people_tab")
    val accountTabKey: Preferences.Key<String> = stringPreferencesKey("account_tab")
    /**
     * Each flow emits null while its key is unset.
     */
    val homeTab: Flow<String?> = context.sectionTabStore.data.map { it[homeTabKey] }
    val peopleTab: Flow<String?> = context.sectionTabStore.data.map { it[peopleTabKey] }
    val accountTab: Flow<String?> = context.sectionTabStore.data.map { it[accountTabKey] }

    // Stored account tab index; 0 when missing, not a number or outside 0..7.
    suspend fun readAccountTab(): Int {
        // first() reads a single snapshot, suspending until the store emits.
        val value = accountTab.first()
        if (value != null) {
            val index = value.toIntOrNull()
            if (index != null) {
                return if (index >= 0 && index < 8) index else 0
            }
        }
        return 0
    }

    suspend fun readHomeTab(default: String): String {
        val value = homeTab.first()
        // Only "people" and "chart" are kept; any other stored value, or none, returns default.
        return if (value == "people" || value == "chart") value else default
    }

    suspend fun readPeopleTab(default: String): String {
        val value = peopleTab.first()
        // Unknown or missing values fall back to default and never reach callers.
        return when (value) {
            "favorites", "search", "interests" -> value
            else -> default
        }
    }

    /** Remembers the home screen's tab ("people" or "chart") for the next start. */
    suspend fun writeHomeTab(tab: String) {
        context.sectionTabStore.edit { it[homeTabKey] = tab }
    }
}
