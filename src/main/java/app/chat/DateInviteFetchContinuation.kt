package app.chat

import ru.renvivex.android.data.chat.DateInviteBody

internal suspend fun dateInviteFetchContinuation(
    viewModel: ChatViewModel,
    body: DateInviteBody,
) = viewModel.api.sendDateInvite(viewModel.threadId, body)
