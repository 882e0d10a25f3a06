package app.admin.ui

/*
 * Stand-ins for the two AdminViewModel methods whose bodies are kinds of the navigation's function
 * references: setTotp is DispatchingReference's last kind (it also keeps only the digits, at most
 * 8), pollEmails is FocusStateAction's last kind. The navigation owner moves those bodies into
 * AdminViewModel; these two then go.
 */

fun AdminViewModel.setTotp(code: String) {
    uiState.value = uiState.value.copy(totpCode = code)
}

fun AdminViewModel.pollEmails() = runTask(ImapPollJob(this))
