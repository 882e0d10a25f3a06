/*
 * Serializable content report request with snake_case JSON keys, where only the description may be
 * left out.
 */
package ru.renvivex.android.data.reports

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContentReportBody(
    @SerialName("target_type") val targetType: String,
    @SerialName("target_id") val targetId: String,
    @SerialName("category") val category: String,
    @SerialName("description") val description: String? = null,
) {
    /**
     * Shortcut for reporting a behavior target that fixes the type to behavior, the category to
     * other and a preset description.
     */
    constructor(targetId: String) : this(
        targetType = "behavior",
        targetId = targetId,
        category = "other",
        description = "Жалоба из приложения",
    )
}
