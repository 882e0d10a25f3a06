/*
 * Holds three access flags read from JSON; a flag missing from the payload decodes as false.
 */
package ru.renvivex.android.data.calc

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InsightsAccess(
    val allowed: Boolean = false,
    @SerialName("is_free_chart")
    val isFreeChart: Boolean = false,
    @SerialName("requires_plus")
    val requiresPlus: Boolean = false,
)
