package ru.renvivex.android.data.content

import app.bazi.text.Lesson
import kotlinx.serialization.Serializable

/** The Academy's lessons, in their order. */
@Serializable
data class AcademyLessonsResponse(val items: List<Lesson> = emptyList())
