/*
 * Collects every realtime event into an EventCollector bound to this view model.
 */
package app.chat

import app.common.EventCollector

internal suspend fun ThreadsViewModel.sessionWatcherCoroutine() {
    realtime.events.collect(EventCollector(3, this))
}
