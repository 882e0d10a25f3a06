/*
 * Exposes one preferences DataStore named "theme_prefs" on Context, shared through a top-level
 * delegate.
 */
package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.themeStore: DataStore<Preferences> by preferencesDataStore("theme_prefs")
