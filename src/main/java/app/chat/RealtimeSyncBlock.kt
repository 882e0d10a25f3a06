package app.chat

import app.attach.SocketEventHandler
import kotlinx.coroutines.CoroutineScope

internal suspend fun realtimeSyncBlock(viewModel: ChatViewModel, scope: CoroutineScope) {
    viewModel.realtime.events.collect(SocketEventHandler(viewModel, scope))
}
