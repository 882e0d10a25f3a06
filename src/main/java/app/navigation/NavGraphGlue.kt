package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/*
 * The graph (RootContentLambda kind 1) hands each route a destination object as its content; these
 * register the route with that object drawing the entry.
 */

inline fun <reified T : Any> NavGraphBuilder.composable(content: NavDestinations) {
    composable<T> { entry -> content.Content(this, entry) }
}

internal inline fun <reified T : Any> NavGraphBuilder.composable(content: SessionDestinations) {
    composable<T> { entry -> content.Content(entry) }
}

internal inline fun <reified T : Any> NavGraphBuilder.composable(content: ScreenDestinations) {
    composable<T> { content.Content() }
}
