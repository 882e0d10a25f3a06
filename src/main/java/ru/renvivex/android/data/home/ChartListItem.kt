package ru.renvivex.android.data.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Сводка карты для [ChartsResponse.charts].
 */
@Serializable
data class ChartListItem(
    val id: String,
    val name: String,
    @SerialName("birth_date") val birthDate: String,
    @SerialName("updated_at") val updatedAt: String,
    @SerialName("created_at") val createdAt: String? = null,
    val gender: Int? = null,
    @SerialName("compat_with_primary") val compatWithPrimary: Int? = null,
    @SerialName("compat_scores") val compatScores: Map<String, Double>? = null,
)
