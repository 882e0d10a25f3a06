/*
 * Holds one person's entry: chart id, name, element and a share; absent JSON keys fall back to
 * empty strings or 0.0.
 */
package ru.renvivex.android.data.compat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DominantPerson(
    @SerialName("chart_id") val chartId: String = "",
    @SerialName("name") val name: String = "",
    @SerialName("element") val element: String = "",
    @SerialName("share") val share: Double = 0.0,
)
