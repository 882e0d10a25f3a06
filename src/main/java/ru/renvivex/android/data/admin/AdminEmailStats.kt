/*
 * Serializable counts of email threads per status, plus a total; absent fields decode as zero.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminEmailStats(
    val open: Int = 0,
    @SerialName("in_progress") val inProgress: Int = 0,
    val closed: Int = 0,
    val total: Int = 0,
)
