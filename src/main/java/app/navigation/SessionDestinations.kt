package app.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.auth.AuthViewModel
import ru.renvivex.android.data.auth.UserSession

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

    @Composable
    fun Content(entry: NavBackStackEntry) {
        when (kind) {
            0 -> TODO("home")
            else -> TODO("account")
        }
    }
}
