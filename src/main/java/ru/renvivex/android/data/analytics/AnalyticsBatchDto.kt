package ru.renvivex.android.data.analytics

import kotlinx.serialization.Serializable

/** Пакет событий: `{"events":[...]}`. */
@Serializable
data class AnalyticsBatchDto(
    val events: List<AnalyticsEventDto>,
)
