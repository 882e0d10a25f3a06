package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Письмо admin-почты. */
@Serializable
data class AdminEmailMessage(
    val id: String = "",
    val direction: String = "inbound",
    @SerialName("from_email") val fromEmail: String = "",
    @SerialName("to_email") val toEmail: String = "",
    val subject: String = "",
    @SerialName("body_text") val bodyText: String = "",
    @SerialName("created_at") val createdAt: String? = null,
)
