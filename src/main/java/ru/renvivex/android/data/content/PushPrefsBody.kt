/*
 * Serializable body with four push opt-in flags mapped to snake_case JSON keys.
 */
package ru.renvivex.android.data.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each flag is a nullable Boolean that defaults to null, so a caller can set any subset and leave
 * the rest null.
 */
@Serializable
data class PushPrefsBody(
    @SerialName("opt_in_reeng") val optInReeng: Boolean? = null,
    @SerialName("opt_in_element") val optInElement: Boolean? = null,
    @SerialName("opt_in_academy") val optInAcademy: Boolean? = null,
    @SerialName("opt_in_compat") val optInCompat: Boolean? = null,
)
