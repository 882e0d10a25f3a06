/*
 * Decodes a JSON reply in which a missing ok reads as true and a missing global_mode as empty.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminModeSetResponse(
    val ok: Boolean = true,
    @SerialName("global_mode") val globalMode: String = "",
)
