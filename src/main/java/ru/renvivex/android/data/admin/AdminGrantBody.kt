/*
 * Serializable request body naming a target by optional email or user_id, with a day count that
 * defaults to 30 and an optional note.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminGrantBody(
    val email: String? = null,
    @SerialName("user_id") val userId: String? = null,
    val days: Int = 30,
    val note: String? = null,
)
