/*
 * Serializable report result; absent fields default to ok true, no id and already false.
 */
package ru.renvivex.android.data.reports

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContentReportResponse(
    @SerialName("ok") val ok: Boolean = true,
    @SerialName("id") val id: String? = null,
    @SerialName("already") val already: Boolean = false,
)
