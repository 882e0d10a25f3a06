/*
 * Request body carrying a plan name; days is 365 unless the caller passes another value or null.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.Serializable

@Serializable
data class AdminPlanBody(
    val plan: String,
    val days: Int? = 365,
)
