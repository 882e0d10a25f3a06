package ru.renvivex.android.data.home

import kotlinx.serialization.Serializable

/**
 * Ответ со списком карт: `{"charts": [...]}`.
 */
@Serializable
data class ChartsResponse(
    val charts: List<ChartListItem> = emptyList(),
)
