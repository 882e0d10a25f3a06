package app.attach

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private val Context.introStore: DataStore<Preferences> by preferencesDataStore("intro_prefs")

/**
 * Whether the first-run intro tips have been seen: [check] reads the mark, [seen] follows it, [run]
 * sets it and [clear] takes it back, so the intro shows again.
 */
object StartupChecker {
    private val seenKey = booleanPreferencesKey("intro_seen")

    suspend fun check(context: Context): Boolean = context.introStore.data.first()[seenKey] == true

    /** The mark as it changes. */
    fun seen(context: Context): Flow<Boolean> = context.introStore.data.map { it[seenKey] == true }

    suspend fun run(context: Context) {
        context.introStore.edit { it[seenKey] = true }
    }

    suspend fun clear(context: Context) {
        context.introStore.edit { it.remove(seenKey) }
    }
}
