package ru.renvivex.android.data.calc

import kotlinx.serialization.Serializable

/** The city search of the birth form: the text typed so far. */
@Serializable
data class PlacesSearchRequest(
    val q: String,
)
