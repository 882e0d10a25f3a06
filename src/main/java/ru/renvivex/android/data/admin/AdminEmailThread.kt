/*
 * Serializable email thread with sender, status, timestamps and its messages; only id is required
 * when decoding.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake-case JSON keys map through SerialName; an absent status decodes as "open", and absent
 * messages as an empty list.
 */
@Serializable
data class AdminEmailThread(
    val id: String,
    val subject: String = "",
    @SerialName("from_email") val fromEmail: String = "",
    @SerialName("from_name") val fromName: String? = null,
    val status: String = "open",
    @SerialName("last_message_at") val lastMessageAt: String? = null,
    @SerialName("contact_message_id") val contactMessageId: String? = null,
    val messages: List<AdminEmailMessage> = emptyList(),
)
