/*
 * Holds moderation counters decoded from snake_case JSON keys, and every field defaults to zero,
 * so any missing key reads as 0.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminModStats(
    @SerialName("pending_total") val pendingTotal: Int = 0,
    @SerialName("pending_photos") val pendingPhotos: Int = 0,
    @SerialName("pending_avatars") val pendingAvatars: Int = 0,
    @SerialName("decided_today") val decidedToday: Int = 0,
    @SerialName("open_reports") val openReports: Int = 0,
)
