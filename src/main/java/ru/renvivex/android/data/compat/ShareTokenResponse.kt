/*
 * Decoded share result: because every field has a default, absent keys yield an empty token, a
 * zero score and an empty verdict.
 */
package ru.renvivex.android.data.compat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShareTokenResponse(
    val token: String = "",
    val score: Int = 0,
    @SerialName("verdict_ru") val verdictRu: String = "",
)
