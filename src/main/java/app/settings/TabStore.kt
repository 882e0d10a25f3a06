package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@Singleton
class TabStore @Inject constructor(@ApplicationContext val context: Context) {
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

    /**
     * The "section_tabs" store itself, for callers that pick the context the writes run in.
     */
    val store: DataStore<Preferences> get() = context.sectionTabStore

    // The home hub's tab as readHomeTab gives it.
    suspend fun validateTab(default: String): String = readHomeTab(default)

    // The writers store what they are given; the readers above decide what counts as valid.
    suspend fun write(tab: String) {
        store.edit { it[homeTabKey] = tab }
    }

    suspend fun writeTab(tab: String) {
        store.edit { it[peopleTabKey] = tab }
    }

    suspend fun updateTabSlot(slot: Int) {
        store.edit { it[accountTabKey] = slot.toString() }
    }
}
