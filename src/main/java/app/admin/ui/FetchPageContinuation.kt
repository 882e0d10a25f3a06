/*
 * Requests a user page with the state's query, banned-only and plan filters.
 */
package app.admin.ui

import ru.renvivex.android.data.admin.AdminUsersResponse

suspend fun AdminViewModel.fetchPageContinuation(st: AdminUiState, page: Int): AdminUsersResponse =
    api.listUsers(st.userQ, page, st.userBannedOnly, st.userPlan)
