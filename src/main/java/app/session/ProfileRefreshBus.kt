package app.session

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Tells every screen that shows the user's profile to reload it after a change.
 */
@Singleton
class ProfileRefreshBus @Inject constructor() {
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}
