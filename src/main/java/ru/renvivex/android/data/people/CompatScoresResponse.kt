package ru.renvivex.android.data.people

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Compatibility scores keyed by peer slug.
 */
@Serializable
data class CompatScoresResponse(
    val scores: Map<String, Double> = emptyMap(),
    /** Scores per compatibility mode, keyed by mode and then by peer slug. */
    @SerialName("by_mode") val byMode: Map<String, Map<String, Double>> = emptyMap(),
    @SerialName("compat_available") val compatAvailable: Boolean? = null,
    @SerialName("compat_reason") val compatReason: String? = null,
    /** Slugs for which no score was computed. */
    @SerialName("failed_slugs") val failedSlugs: List<String> = emptyList(),
    /** Server-side computation still in progress. */
    @SerialName("compat_pending") val compatPending: Boolean = false,
)
