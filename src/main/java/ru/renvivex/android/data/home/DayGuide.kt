package ru.renvivex.android.data.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Today's pillar read against the primary chart: its element and ten-god, the signals it raises,
 * and a short headline, advice and warning. Every key may be absent.
 */
@Serializable
data class DayGuide(
    val date: String? = null,
    @SerialName("gan_zhi") val ganZhi: String? = null,
    @SerialName("element_ru") val elementRu: String? = null,
    @SerialName("god_ru") val godRu: String? = null,
    val signals: List<TransitSignal> = emptyList(),
    val interactions: List<TransitSignal> = emptyList(),
    @SerialName("hint_ru") val hintRu: String? = null,
    val headline: String? = null,
    val advice: String? = null,
    val warning: String? = null,
)
