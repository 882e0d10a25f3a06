/*
 * Serializable academy progress body whose JSON keys are snake_case; badgeEarned is nullable and
 * stays null unless set.
 */
package ru.renvivex.android.data.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AcademyProgressBody(
    @SerialName("completed_lesson_ids") val completedLessonIds: List<String> = emptyList(),
    @SerialName("scores") val scores: Map<String, Int> = emptyMap(),
    @SerialName("badge_earned") val badgeEarned: Boolean? = null,
)
