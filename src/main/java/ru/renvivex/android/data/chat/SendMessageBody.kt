/*
 * Serializable message payload with a required body, while client_msg_id defaults to null.
 */
package ru.renvivex.android.data.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendMessageBody(
    val body: String,
    @SerialName("client_msg_id") val clientMsgId: String? = null,
)
