/*
 * Models the TOTP setup reply; absent secret or otpauth_url fields default to empty strings.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminTotpSetupResponse(
    val secret: String = "",
    @SerialName("otpauth_url")
    val otpauthUrl: String = "",
)
