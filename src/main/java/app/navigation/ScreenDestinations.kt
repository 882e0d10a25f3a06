/*
 * Shows one of two screens, chosen by a kind that only the public constructor used can set: 0 for
 * the admin console, 1 for settings. Each constructor fills just the fields its screen reads (the
 * session for the console, the AuthViewModel for settings) and leaves the other null. On every
 * composition, Content branches on that kind. The console branch checks the session's isAdmin flag
 * before it creates any admin view model. The settings branch passes SettingsViewModel methods,
 * the AuthViewModel's resend and remembered navigation actions into SettingsScreen.
 */
package app.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.admin.ui.AdminContent
import app.admin.ui.AdminViewModel
import app.auth.AuthViewModel
import app.compat.ui2.SettingsScreen
import app.ui.compose.ComposeHelpers.BodyText
import ru.renvivex.android.data.auth.UserSession
import kotlinx.coroutines.CoroutineScope
import settings.SettingsViewModel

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

    /**
     * Kind 0 never has an authViewModel and kind 1 never has a session, so each branch reads only
     * the field its constructor filled.
     */
    @Composable
    fun Content() {
        // The private constructor is reached only through the two public ones, so kind is only
        // ever 0 or 1, and any value other than 0 means settings.
        when (kind) {
            // A null session and a false isAdmin are both treated as not an admin.
            0 -> if (session?.isAdmin == true) {
                // It is created only inside this branch, so a user who is not an admin never gets
                // an AdminViewModel.
                val viewModel = hiltViewModel<AdminViewModel>()
                // With the default lifecycle bound, collection pauses while the entry is below
                // STARTED.
                val state by viewModel.state.collectAsStateWithLifecycle()
                AdminContent(state, padding, navController::popBackStack, viewModel)
            } else {
                // Keyed on navController, the effect starts once for each controller rather than
                // on every recomposition.
                @Suppress("UNCHECKED_CAST")
                LaunchedEffect(navController, block = PopBackStackJob(navController, null) as suspend CoroutineScope.() -> Unit)
                // This line is drawn inside the scaffold padding while the effect runs.
                BodyText("Открываем админку…", Modifier.padding(padding))
            }
            else -> {
                val viewModel = hiltViewModel<SettingsViewModel>()
                // Unlike the admin branch, this collection keeps running whatever the lifecycle
                // state.
                val state by viewModel.state.collectAsState()
                // The settings constructor always passes a non-null AuthViewModel, and kind 1
                // comes only from that constructor.
                val auth = authViewModel!!
                Box(Modifier.padding(padding)) {
                    // Arguments are positional, so their order must match SettingsScreen's
                    // parameters. Each remembered action is rebuilt only when its keys (view
                    // model, auth or controller) change.
                    SettingsScreen(
                        state,
                        navController::popBackStack,
                        viewModel::setThemeMode,
                        viewModel::changePassword,
                        viewModel::changeEmail,
                        viewModel::exportData,
                        auth::resendVerification,
                        viewModel::createReferral,
                        viewModel::loadAll,
                        remember(viewModel, auth) { ViewModelLoadAction(viewModel, auth, 0) },
                        remember(viewModel, auth) { ViewModelLoadAction(viewModel, auth, 1) },
                        remember(navController) { NavigationActions(navController, 20) },
                        remember(navController) { NavigationActions(navController, 21) },
                        remember(navController) { NavigationActions(navController, 22) },
                        remember(navController) { NavigationActions(navController, 23) },
                        remember(navController) { NavigationActions(navController, 24) },
                        remember(navController) { NavigationActions(navController, 25) },
                    )
                }
            }
        }
    }
}
