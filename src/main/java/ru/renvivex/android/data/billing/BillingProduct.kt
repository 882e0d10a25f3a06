/*
 * Describes one purchasable product decoded with kotlinx.serialization, where SerialName maps the
 * JSON's snake_case keys onto Kotlin properties.
 */
package ru.renvivex.android.data.billing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only code has no default, so it must be present; absent keys decode to null, or to 0 for
 * amountKopecks.
 */
@Serializable
data class BillingProduct(
    val code: String,
    val title: String? = null,
    @SerialName("title_ru") val titleRu: String? = null,
    @SerialName("amount_kopecks") val amountKopecks: Int = 0,
    @SerialName("period_days") val periodDays: Int? = null,
    @SerialName("pillar_key") val pillarKey: String? = null,
    @SerialName("pillar_ru") val pillarRu: String? = null,
    @SerialName("period_ru") val periodRu: String? = null,
    @SerialName("pitch_ru") val pitchRu: String? = null,
    @SerialName("price_label_ru") val priceLabelRu: String? = null,
    @SerialName("checkout_hint_ru") val checkoutHintRu: String? = null,
)
