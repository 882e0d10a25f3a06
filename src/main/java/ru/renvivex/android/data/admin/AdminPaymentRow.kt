package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One payment: user is the payer's name, amount is in roubles, status is "pending", "paid",
 * "failed" or "cancelled".
 */
@Serializable
data class AdminPaymentRow(
    val id: String,
    val user: String = "",
    val email: String = "",
    val amount: Int = 0,
    val plan: String = "",
    val status: String = "pending",
    @SerialName("created_at") val createdAt: String? = null,
)
