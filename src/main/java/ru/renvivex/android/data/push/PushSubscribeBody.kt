package ru.renvivex.android.data.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One device's push subscription: the device id is "fcm:" and the token.
 */
@Serializable
data class PushSubscribeBody(
    @SerialName("device_id") val deviceId: String,
    val token: String,
)
