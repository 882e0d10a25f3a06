/*
 * Loads a page of users, falling back to the current page when none is given. On success it stores
 * the items and the server's page and page count; on failure it calls reportError.
 */
package app.admin.ui

import network.safeApiCall as io
import result.ApiResult

suspend fun AdminViewModel.loadUsersContinuation(page: Int?) {
    val st = state.value
    val target = page ?: st.userPage
    val r = io(true) {
        fetchPageContinuation(st, target )
    }
    when (r) {
        is ApiResult.Success -> {
            val data = r.value
            state.value = state.value.copy(
                loading = false,
                users = data.items,
                userPage = data.page,
                userPages = data.pages,
            )
        }
        is ApiResult.Failure -> reportError(r.error.message)
    }
}
