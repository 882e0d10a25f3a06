package ru.renvivex.android.data.admin

import kotlinx.serialization.Serializable

/**
 * One page of the admin user list; pages are one-based.
 */
@Serializable
data class AdminUsersResponse(
    val items: List<AdminUserRow> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val pages: Int = 1,
)
