package ru.renvivex.android.data.compat

import kotlinx.serialization.Serializable

/**
 * An AI-written summary of one pair's compatibility in one mode. stale marks a summary kept from
 * before the charts changed.
 */
@Serializable
data class AiSummaryResponse(
    val summary: String? = null,
    val headline: String? = null,
    val stale: Boolean = false,
) {
    /**
     * The text to show, or null when the summary is missing or blank.
     */
    fun displayText(): String? = summary?.takeIf { it.isNotBlank() }
}
