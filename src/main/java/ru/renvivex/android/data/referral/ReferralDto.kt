/*
 * Serializable referral payload; absent code and url decode as null, absent clicks as zero.
 */
package ru.renvivex.android.data.referral

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReferralDto(
    @SerialName("code") val code: String? = null,
    @SerialName("url") val url: String? = null,
    @SerialName("clicks") val clicks: Int = 0,
)
