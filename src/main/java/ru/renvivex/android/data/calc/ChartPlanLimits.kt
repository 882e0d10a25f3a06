/*
 * Two integer limits read from snake_case keys; each decodes as zero when its key is absent.
 */
package ru.renvivex.android.data.calc

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChartPlanLimits(
    @SerialName("max_charts") val maxCharts: Int = 0,
    @SerialName("full_compat_per_day") val fullCompatPerDay: Int = 0
)
