/*
 * Gives each Context access to one shared preferences DataStore named "section_tabs", held by the
 * top-level delegate.
 */
package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.sectionTabStore: DataStore<Preferences> by preferencesDataStore("section_tabs")
