/*
 * Carries four notification opt-in flags between Kotlin and snake_case JSON keys through
 * kotlinx.serialization.
 */
package ru.renvivex.android.data.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A key missing from the input decodes to its default: element starts opted out, the other three
 * opted in.
 */
@Serializable
data class PushPrefsDto(
    @SerialName("opt_in_reeng") val optInReeng: Boolean = true,
    @SerialName("opt_in_element") val optInElement: Boolean = false,
    @SerialName("opt_in_academy") val optInAcademy: Boolean = true,
    @SerialName("opt_in_compat") val optInCompat: Boolean = true,
)
