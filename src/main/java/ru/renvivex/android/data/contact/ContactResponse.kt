/*
 * Contact-form reply in which a missing `ok` key decodes as true and a missing `message_id`
 * decodes as null.
 */
package ru.renvivex.android.data.contact

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContactResponse(
    val ok: Boolean = true,
    @SerialName("message_id") val messageId: String? = null,
)
