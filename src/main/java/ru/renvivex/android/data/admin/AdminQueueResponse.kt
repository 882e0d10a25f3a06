package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of the moderation queue, with the offered rejection reasons and the queue's counts.
 */
@Serializable
data class AdminQueueResponse(
    val items: List<AdminQueueItem> = emptyList(),
    val page: Int = 1,
    val pages: Int = 1,
    @SerialName("rejection_reasons") val rejectionReasons: List<String> = emptyList(),
    @SerialName("pending_count") val pendingCount: Int = 0,
    @SerialName("deletion_count") val deletionCount: Int = 0,
)
