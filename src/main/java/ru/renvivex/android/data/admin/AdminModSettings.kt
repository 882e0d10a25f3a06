/*
 * Decodes moderation settings: a global mode string, rejection reasons, string-keyed mode
 * descriptions and nested AdminModStats.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys fall back to postmoderation mode, empty collections and a freshly constructed
 * AdminModStats.
 */
@Serializable
data class AdminModSettings(
    @SerialName("global_mode") val globalMode: String = "postmoderation",
    @SerialName("rejection_reasons") val rejectionReasons: List<String> = emptyList(),
    val stats: AdminModStats = AdminModStats(),
    @SerialName("mode_descriptions") val modeDescriptions: Map<String, String> = emptyMap(),
)
