/*
 * Request payload for a date invitation in chat; every field is nullable with a null default, so
 * any subset of them can be built.
 */
package ru.renvivex.android.data.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DateInviteBody(
    val body: String? = null,
    @SerialName("client_msg_id") val clientMsgId: String? = null,
    @SerialName("date_type") val dateType: String? = null,
    @SerialName("datetime_at") val datetimeAt: String? = null,
    val place: String? = null,
)
