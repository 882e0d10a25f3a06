/*
 * Holds one page of admin payment rows with paging counts; any field missing from the JSON falls
 * back to an empty first page.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.Serializable

@Serializable
data class AdminPaymentsResponse(
    val items: List<AdminPaymentRow> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val pages: Int = 1,
)
