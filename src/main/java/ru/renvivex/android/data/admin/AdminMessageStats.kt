/*
 * Serializable message counts for the new, in_progress and done statuses plus a total; any field
 * missing from the input decodes as zero.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminMessageStats(
    @SerialName("new") val new: Int = 0,
    @SerialName("in_progress") val inProgress: Int = 0,
    val done: Int = 0,
    val total: Int = 0,
)
