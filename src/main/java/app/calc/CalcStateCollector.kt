package app.calc

import androidx.compose.foundation.ExperimentalFoundationApi
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.relocation.BringIntoViewRequester as c_2

@OptIn(ExperimentalFoundationApi::class)
private suspend fun CoroutineScope.callRequester(requester: c_2) {
    // Suspends until bringIntoView returns; null is the only argument.
    requester.bringIntoView(null)
}
