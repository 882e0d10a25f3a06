/*
 * Sends a screen_view event named after the first segment of the destination route, and sends
 * nothing when analytics is null.
 */
package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * Обрабатывает трекинг просмотров экранов.
 */
class ScreenViewTracker(
    private val analytics: app.analytics.AnalyticsTracker?,
)
{
    fun trackScreen(
        @Suppress("UNUSED_PARAMETER") controller: NavController,
        destination: NavDestination,
    )
    {
        val route = destination.route
        // For the route "thread/{id}?tab={t}" the name is "thread", and a null route becomes
        // "unknown".
        val screen = route?.substringBefore('/')?.substringBefore('?') ?: "unknown"
        analytics?.track("screen_view", mapOf("screen" to screen))
    }
}
