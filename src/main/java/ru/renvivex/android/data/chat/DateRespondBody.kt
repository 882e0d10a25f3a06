/*
 * Request body for answering a date invite, with an optional decline reason serialized as
 * decline_reason.
 */
package ru.renvivex.android.data.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class DateRespondBody(
    val accept: Boolean,
    @SerialName("decline_reason") val declineReason: String? = null,
)
