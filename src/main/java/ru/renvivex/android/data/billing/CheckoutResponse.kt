/*
 * Checkout result decoded from JSON; every field has a default, so absent keys give ok=false or
 * null instead of a decoding error.
 */
package ru.renvivex.android.data.billing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckoutResponse(
    val ok: Boolean = false,
    @SerialName("payment_id") val paymentId: String? = null,
    @SerialName("checkout_url") val checkoutUrl: String? = null,
    @SerialName("redirect_url") val redirectUrl: String? = null,
    val status: String? = null,
    @SerialName("message_ru") val messageRu: String? = null,
)
