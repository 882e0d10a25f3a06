/*
 * Shows Home or Account, chosen by a kind that the public constructor sets. The two constructors
 * take the same four values in different parameter orders, and that order is the only thing that
 * tells them apart. Home gets its navigation as remembered callbacks built on the controller.
 * Account gets the controller, session and AuthViewModel directly.
 */
package app.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.auth.AuthViewModel
import app.home.cards.HomeScreen
import app.media2.AccountScreen
import ru.renvivex.android.data.auth.UserSession
import ru.renvivex.android.ui.SettingsRoute

/**
 * The graph's two destinations that get the session and the AuthViewModel: Home and Account.
 */
internal class SessionDestinations private constructor(
    private val kind: Int,
    private val session: UserSession,
    private val authViewModel: AuthViewModel,
    private val padding: PaddingValues,
    private val navController: NavController,
) {
    /** Home. */
    constructor(session: UserSession, authViewModel: AuthViewModel, padding: PaddingValues, navController: NavController) :
        this(0, session, authViewModel, padding, navController)

    /** Account. */
    constructor(padding: PaddingValues, session: UserSession, navController: NavController, authViewModel: AuthViewModel) :
        this(1, session, authViewModel, padding, navController)

    /**
     * The graph glue passes the back stack entry, but neither screen reads it.
     */
    @Composable
    fun Content(entry: NavBackStackEntry) {
        // Only the Home constructor sets 0; every other value shows Account.
        when (kind) {
            // Arguments are positional. Several slots reuse one NavigationActions kind (2 twice, 5
            // three times), yet each slot has its own remembered instance. Settings is reached by
            // navigating to its route directly, and the intro flag is read from LocalIntroAgain.
            0 -> HomeScreen(
                padding,
                session.emailVerified,
                authViewModel::resendVerification,
                remember(navController) { NavigationActions(navController, 1) },
                remember(navController) { NavigationActions(navController, 2) },
                remember(navController) { NavigationActions(navController, 3) },
                remember(navController) { NavigationActions(navController, 4) },
                remember(navController) { NavigationActions(navController, 5) },
                remember(navController) { NavigationActions(navController, 2) },
                remember(navController) { NavigationActions(navController, 7) },
                remember(navController) { NavigationActions(navController, 5) },
                remember(navController) { { navController.navigate(SettingsRoute) } },
                remember(navController) { NavigationActions(navController, 5) },
                remember(navController) { NavigationActions(navController, 12) },
                remember(navController) { RouteLinkHandler(navController, 0) },
                remember(navController) { RouteLinkHandler(navController, 1) },
                LocalIntroAgain.current,
                remember(navController) { NavigationActions(navController, 8) },
                remember(navController) { NavigationActions(navController, 9) },
            )
            else -> AccountScreen(padding, session, navController, authViewModel)
        }
    }
}
