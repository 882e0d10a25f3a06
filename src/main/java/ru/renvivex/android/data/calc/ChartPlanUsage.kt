/*
 * Holds usage counters mapped from snake_case keys; the remaining count is nullable and defaults
 * to null, while today's count defaults to zero.
 */
package ru.renvivex.android.data.calc

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChartPlanUsage(
    @SerialName("full_compat_today") val fullCompatToday: Int = 0,
    @SerialName("full_compat_remaining") val fullCompatRemaining: Int? = null,
    @SerialName("full_compat_unlimited") val fullCompatUnlimited: Boolean = false,
)
