package ru.renvivex.android.data.compat

import kotlinx.serialization.Serializable

/**
 * Partner B given by birth data: date "yyyy-MM-dd", time "HH:mm" (may be blank) and gender 0/1.
 */
@Serializable
data class CompatBirth(
    val date: String,
    val time: String,
    val gender: Int,
)
