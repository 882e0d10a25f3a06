package app.chat

import kotlinx.coroutines.CoroutineScope

internal suspend fun realtimeSyncBlock(viewModel: ChatViewModel, scope: CoroutineScope) {
    viewModel.realtime.events.collect(SocketEventHandler(viewModel, scope))
}
