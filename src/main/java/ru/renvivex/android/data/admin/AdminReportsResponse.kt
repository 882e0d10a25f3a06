/*
 * Carries one page of report rows; missing keys decode as an empty single page.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.Serializable

@Serializable
data class AdminReportsResponse(
    val items: List<AdminReportRow> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val pages: Int = 1,
)
