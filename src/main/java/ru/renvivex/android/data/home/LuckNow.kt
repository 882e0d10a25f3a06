/*
 * Holds a luck snapshot decoded from JSON by kotlinx.serialization, with snake_case keys mapped to
 * camelCase properties through SerialName.
 */
package ru.renvivex.android.data.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload that omits a key decodes to false, null or an empty
 * list instead of failing. The year, month and decade guides share the MonthGuide type, while the
 * day guide uses DayGuide.
 */
@Serializable
data class LuckNow(
    val available: Boolean = false,
    val reason: String? = null,
    @SerialName("chart_name") val chartName: String? = null,
    @SerialName("day_master") val dayMaster: String? = null,

    @SerialName("active_da_yun") val activeDaYun: ActiveLuck? = null,
    @SerialName("active_liu_nian") val activeLiuNian: ActiveLuck? = null,
    @SerialName("active_liu_yue") val activeLiuYue: ActiveLuck? = null,

    @SerialName("hint_ru") val hintRu: String? = null,

    @SerialName("narrative_ru") val narrativeRu: String? = null,
    @SerialName("advice_ru") val adviceRu: String? = null,

    @SerialName("day_guide") val dayGuide: DayGuide? = null,
    @SerialName("month_guide") val monthGuide: MonthGuide? = null,
    @SerialName("year_guide") val yearGuide: MonthGuide? = null,
    @SerialName("decade_guide") val decadeGuide: MonthGuide? = null,

    @SerialName("year_signals") val yearSignals: List<TransitSignal> = emptyList(),
    @SerialName("decade_signals") val decadeSignals: List<TransitSignal> = emptyList(),
    @SerialName("period_signals") val periodSignals: List<TransitSignal> = emptyList(),
)
