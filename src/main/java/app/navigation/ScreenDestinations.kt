package app.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.admin.ui.AdminContent
import app.admin.ui.AdminViewModel
import app.auth.AuthViewModel
import app.ui.compose.ComposeHelpers.BodyText
import ru.renvivex.android.data.auth.UserSession

/**
 * The graph's admin console (for an admin; anyone else sees only the "opening" line) and settings.
 */
internal class ScreenDestinations private constructor(
    private val kind: Int,
    private val session: UserSession?,
    private val authViewModel: AuthViewModel?,
    private val padding: PaddingValues,
    private val navController: NavController,
) {
    /** The admin console. */
    constructor(session: UserSession, navController: NavController, padding: PaddingValues) :
        this(0, session, null, padding, navController)

    /** Settings. */
    constructor(authViewModel: AuthViewModel, padding: PaddingValues, navController: NavController) :
        this(1, null, authViewModel, padding, navController)

    @Composable
    fun Content() {
        when (kind) {
            0 -> if (session?.isAdmin == true) {
                val viewModel = hiltViewModel<AdminViewModel>()
                val state by viewModel.state.collectAsStateWithLifecycle()
                AdminContent(state, padding, navController::popBackStack, viewModel)
            } else {
                BodyText("Открываем админку…", Modifier.padding(padding))
            }
            else -> TODO("settings")
        }
    }
}
