/*
 * Request body that names a chart by chart_id and may ask for a forced refresh.
 */
package ru.renvivex.android.data.calc

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InsightsGenerateRequest(
    @SerialName("chart_id")
    val chartId: String,
    @SerialName("force_refresh")
    val forceRefresh: Boolean = false,
)
