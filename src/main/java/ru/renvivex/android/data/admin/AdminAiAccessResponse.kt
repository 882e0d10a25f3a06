package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of AI-access requests; pendingTotal counts the pending ones over all pages.
 */
@Serializable
data class AdminAiAccessResponse(
    val items: List<AdminAiAccessRow> = emptyList(),
    val page: Int = 1,
    val pages: Int = 1,
    @SerialName("pending_total") val pendingTotal: Int = 0,
)
