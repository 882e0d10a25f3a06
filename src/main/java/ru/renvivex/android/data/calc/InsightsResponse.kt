/*
 * Decodes an insights response in which every field has a default, so a sparse payload still
 * parses; access nests InsightsAccess and structured keeps untyped JSON per key.
 */
package ru.renvivex.android.data.calc

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Timestamps, source and period_key stay unparsed strings.
 */
@Serializable
data class InsightsResponse(
    val exists: Boolean = false,
    val access: InsightsAccess? = null,
    val message: String? = null,
    val text: String? = null,
    @SerialName("ai_text")
    val aiText: String? = null,
    @SerialName("template_text")
    val templateText: String? = null,
    val source: String? = null,
    @SerialName("updated_at")
    val updatedAt: String? = null,
    @SerialName("generated_at")
    val generatedAt: String? = null,
    @SerialName("period_key")
    val periodKey: String? = null,
    val structured: Map<String, JsonElement>? = null,
)
