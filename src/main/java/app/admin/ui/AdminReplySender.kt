package app.admin.ui

import ru.renvivex.android.data.admin.AdminReplyBody

/* Suspend block that posts a reply for the given id through the view model's repository. */
internal fun AdminViewModel.sendReplyBlock(id: String, text: String, resolve: Boolean): suspend () -> Unit = {
    api.replyToEmail(id, AdminReplyBody(text, resolve))
}
