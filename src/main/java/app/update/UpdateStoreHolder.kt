/*
 * Gives every Context a preferences DataStore for update settings; the delegate keeps one store
 * per file name in the process.
 */
package app.update

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Tiny DataStore for the update module only.
 */
private const val UPDATE_STORE_FILE = "app_update_prefs"
val Context.appUpdatePrefs: DataStore<Preferences> by preferencesDataStore(name = UPDATE_STORE_FILE)
