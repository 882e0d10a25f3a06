/*
 * Decodes four funnel stage counts through kotlinx.serialization, and any missing key decodes as
 * zero.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminMetricsFunnel(
    val registered: Int = 0,
    val verified: Int = 0,
    @SerialName("first_chart") val firstChart: Int = 0,
    val plus: Int = 0,
)
