/*
 * Serializable request body that carries one product string for checkout.
 */
package ru.renvivex.android.data.billing

import kotlinx.serialization.Serializable

@Serializable
data class CheckoutBody(
    val product: String,
)
