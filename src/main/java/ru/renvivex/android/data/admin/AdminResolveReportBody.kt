/*
 * Encodes the request to settle a report: status is required, while the note and action default to
 * null.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminResolveReportBody(
    @SerialName("status") val status: String,
    @SerialName("resolution_note") val resolutionNote: String? = null,
    @SerialName("action") val action: String? = null,
)
