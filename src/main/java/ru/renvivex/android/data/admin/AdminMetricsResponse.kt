/*
 * Decodes a snake_case admin metrics payload into an optional as_of string, several counts that
 * default to zero, and an optional nested AdminMetricsFunnel.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the as_of or funnel keys are absent, those fields decode as null, so callers must handle
 * both.
 */
@Serializable
data class AdminMetricsResponse(
    @SerialName("as_of") val asOf: String? = null,
    @SerialName("users_total") val usersTotal: Int = 0,
    val dau: Int = 0,
    val mau: Int = 0,
    @SerialName("email_verified") val emailVerified: Int = 0,
    @SerialName("users_with_saved_chart") val usersWithSavedChart: Int = 0,
    @SerialName("plus_active") val plusActive: Int = 0,
    @SerialName("payments_paid_30d") val paymentsPaid30d: Int = 0,
    @SerialName("charts_created_30d") val chartsCreated30d: Int = 0,
    val funnel: AdminMetricsFunnel? = null,
)
