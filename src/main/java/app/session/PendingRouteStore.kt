package app.session

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps a route (a push or deep link) that arrived while the user was signed out, until sign-in
 * consumes it.
 */
@Singleton
class PendingRouteStore @Inject constructor() {
    @Volatile
    private var route: String? = null

    fun keep(route: String) {
        this.route = route
    }

    fun consume(): String? = route.also { route = null }
}
