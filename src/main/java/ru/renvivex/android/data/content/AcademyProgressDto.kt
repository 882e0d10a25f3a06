/*
 * Serializable academy progress record with completed lesson ids, per-key integer scores, a badge
 * flag with an optional timestamp string, and a total.
 */
package ru.renvivex.android.data.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing JSON key takes its default here: empty collections, false, a null timestamp and a
 * total of 7.
 */
@Serializable
data class AcademyProgressDto(
    @SerialName("completed_lesson_ids") val completedLessonIds: List<String> = emptyList(),
    @SerialName("scores") val scores: Map<String, Int> = emptyMap(),
    @SerialName("badge_earned") val badgeEarned: Boolean = false,
    @SerialName("badge_earned_at") val badgeEarnedAt: String? = null,
    @SerialName("total") val total: Int = 7,
)
