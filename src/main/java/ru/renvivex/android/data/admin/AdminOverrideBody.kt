/*
 * Holds an optional forced_mode and reason, both null by default, so either can be left out.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminOverrideBody(
    @SerialName("forced_mode") val forcedMode: String? = null,
    val reason: String? = null,
)
