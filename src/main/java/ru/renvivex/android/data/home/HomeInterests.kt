/*
 * Two incoming counters mapped from snake_case JSON keys, each zero when its key is absent.
 */
package ru.renvivex.android.data.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeInterests(
    @SerialName("incoming_total") val incomingTotal: Int = 0,
    @SerialName("incoming_pending") val incomingPending: Int = 0,
)
