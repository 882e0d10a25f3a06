/*
 * Serializable referral details; an absent code decodes as an empty string, display name and score
 * teaser as null.
 */
package ru.renvivex.android.data.referral

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReferralInfoDto(
    @SerialName("code") val code: String = "",
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("score_teaser") val scoreTeaser: Double? = null,
)
