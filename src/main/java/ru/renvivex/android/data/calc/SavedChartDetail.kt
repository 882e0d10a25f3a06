/*
 * Serializable record of a saved chart: its birth request, optional gender and optional raw JSON
 * result, flagged by has_stored_result.
 */
package ru.renvivex.android.data.calc

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Only id, name and birth are required when decoding; the others fall back to their defaults.
 */
@Serializable
data class SavedChartDetail(
    val id: String,
    val name: String,
    val birth: ChartRequest,
    val gender: Int? = null,
    // Сохранённый результат расчёта карты; null — результата нет.
    val chart: Map<String, JsonElement>? = null,
    @SerialName("has_stored_result") val hasStoredResult: Boolean = false,
)
