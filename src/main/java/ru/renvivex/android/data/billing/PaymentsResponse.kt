/*
 * Holds the decoded payments; when the items key is absent, decoding yields an empty list.
 */
package ru.renvivex.android.data.billing

import kotlinx.serialization.Serializable

@Serializable
data class PaymentsResponse(
    val items: List<PaymentItem> = emptyList()
)
