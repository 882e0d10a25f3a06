/*
 * Decodes one payment record; only id is required, while absent product, status or created_at
 * become null.
 */
package ru.renvivex.android.data.billing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentItem(
    val id: String,
    val product: String? = null,
    val status: String? = null,
    @SerialName("created_at") val createdAt: String? = null
)
