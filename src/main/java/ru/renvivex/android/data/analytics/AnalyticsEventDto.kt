package ru.renvivex.android.data.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** Одно событие на проводе. */
@Serializable
data class AnalyticsEventDto(
    val event: String,
    val props: Map<String, JsonElement> = emptyMap(),
    val platform: String = "android",
    val ts: Long? = null,
)
