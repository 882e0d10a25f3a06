/*
 * Serializable page of email threads with a total count; page defaults to 1.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.Serializable

@Serializable
data class AdminEmailsResponse(
    val items: List<AdminEmailThread> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
)
