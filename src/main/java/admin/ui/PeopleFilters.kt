/*
 * Declares the DataStore that keeps the people search filters, and the element choices, each
 * pairing a stored key with its Russian label.
 */
package admin.ui

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.peopleFiltersStore: DataStore<Preferences> by preferencesDataStore(name = "people_filters_v5")

val elementOptions =
    listOf(
        Pair("wood", "Дерево"),
        Pair("fire", "Огонь"),
        Pair("earth", "Земля"),
        Pair("metal", "Металл"),
        Pair("water", "Вода"),
    )
