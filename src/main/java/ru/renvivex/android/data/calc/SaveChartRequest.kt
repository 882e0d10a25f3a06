package ru.renvivex.android.data.calc

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Request to save a birth chart. */
@Serializable
data class SaveChartRequest(
    val name: String,
    val birth: ChartRequest,
    @SerialName("as_primary") val asPrimary: Boolean = false,
)
