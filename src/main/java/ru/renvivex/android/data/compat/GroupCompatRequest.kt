/*
 * Request body naming charts to compare as a group; compatMode defaults to business.
 */
package ru.renvivex.android.data.compat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroupCompatRequest(
    @SerialName("chart_ids") val chartIds: List<String>,
    @SerialName("compat_mode") val compatMode: String? = "business",
)
