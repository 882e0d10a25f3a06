/*
 * Serializable route value carrying one slug string for an academy lesson.
 */
package ru.renvivex.android.ui

import kotlinx.serialization.Serializable

@Serializable
data class AcademyLessonRoute(val slug: String)
