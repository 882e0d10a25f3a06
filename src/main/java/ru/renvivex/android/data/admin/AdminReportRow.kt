/*
 * Holds one report entry decoded from JSON, mapping snake_case keys onto the reporter, the
 * reported target, its category and its handling state.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so it is the one key the JSON must carry; absent text fields become
 * null or an empty string, while status and source fall back to "new" and "content".
 */
@Serializable
data class AdminReportRow(
    @SerialName("id") val id: String,
    @SerialName("reporter_email") val reporterEmail: String? = null,
    @SerialName("reporter_name") val reporterName: String? = null,
    @SerialName("target_type") val targetType: String = "",
    @SerialName("target_id") val targetId: String = "",
    @SerialName("target_name") val targetName: String? = null,
    @SerialName("target_slug") val targetSlug: String? = null,
    @SerialName("category") val category: String = "",
    @SerialName("category_label") val categoryLabel: String = "",
    @SerialName("description") val description: String? = null,
    @SerialName("reason") val reason: String? = null,
    @SerialName("status") val status: String = "new",
    @SerialName("source") val source: String = "content",
    @SerialName("preview_url") val previewUrl: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
