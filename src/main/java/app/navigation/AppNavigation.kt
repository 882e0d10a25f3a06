package app.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.AutoGraph
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.AutoGraph
import androidx.compose.material.icons.outlined.Chat
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.People
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.analytics.AnalyticsTracker
import app.attach.StartupChecker
import app.calc.ChartViewModel
import app.cards.ScreenContent
import app.auth.AuthContainer
import app.auth.AuthUiState
import app.auth.AuthViewModel
import app.chart.ui.ChartActionCallback
import app.chat.ChatBadgeViewModel
import app.compat.ui2.UpdateDialog
import app.ui.compose.OnboardingScreen
import app.ui.states.LoadingIndicator
import app.update.UpdateViewModel
import ru.renvivex.android.data.auth.UserSession
import ru.renvivex.android.ui.AccountRoute
import ru.renvivex.android.ui.ChartsRoute
import ru.renvivex.android.ui.HomeRoute
import ru.renvivex.android.ui.MessagesRoute
import ru.renvivex.android.ui.PeopleRoute

/**
 * One entry of the bottom bar.
 */
class NavItem(
    val route: Any,
    val label: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
    val isSelected: (NavDestination) -> Boolean,
)

/** Shows the first-run intro again (Home's "Введение"). */
internal val LocalIntroAgain = staticCompositionLocalOf<() -> Unit> { {} }

/**
 * The app's root: sign-in while nobody is signed in, else the signed-in screens.
 */
object AppNavigation {
    val navItems: List<NavItem> = listOf(
        NavItem(HomeRoute, "Главная", Icons.Filled.Home, Icons.Outlined.Home) { it.hasRoute(HomeRoute::class) },
        NavItem(ChartsRoute, "Карты", Icons.Filled.AutoGraph, Icons.Outlined.AutoGraph) { it.hasRoute(ChartsRoute::class) },
        NavItem(PeopleRoute, "Люди", Icons.Filled.People, Icons.Outlined.People) { it.hasRoute(PeopleRoute::class) },
        NavItem(MessagesRoute, "Сообщения", Icons.Filled.Chat, Icons.Outlined.Chat) { it.hasRoute(MessagesRoute::class) },
        NavItem(AccountRoute, "Аккаунт", Icons.Filled.AccountCircle, Icons.Outlined.AccountCircle) { it.hasRoute(AccountRoute::class) },
    )

    /**
     * [link] is a push or deep link that opened the app; while nobody is signed in it waits for
     * sign-in (the view model's route).
     */
    @Composable
    internal fun Root(authViewModel: AuthViewModel, analytics: AnalyticsTracker?, link: String?, onLinkDone: () -> Unit) {
        val state by authViewModel.state.collectAsState()
        val route by authViewModel.route.collectAsState()
        if (link != null && state !is AuthUiState.SignedIn) {
            LaunchedEffect(link) {
                authViewModel.keepRoute(link)
                onLinkDone()
            }
        }
        when (val current = state) {
            AuthUiState.Loading -> LoadingIndicator()
            AuthUiState.SignedOut -> AuthContainer(authViewModel)
            is AuthUiState.SignedIn -> SessionContent(current.session, authViewModel, link, route, analytics) {
                onLinkDone()
                authViewModel.clearMessage()
            }
        }
    }

    /**
     * The signed-in screens: the bottom bar (with the unread count on Messages), and the graph
     * under it (RootContentLambda kind 1), starting at Home; the app's foreground observer
     * (kind 0), screen-view tracking, the first-run intro and the update dialog.
     */
    @Composable
    internal fun SessionContent(
        session: UserSession,
        authViewModel: AuthViewModel,
        link: String?,
        fallbackLink: String?,
        analytics: AnalyticsTracker?,
        onLinkDone: () -> Unit,
    ) {
        val navController = rememberNavController()
        val snackbarHostState = remember { SnackbarHostState() }
        val notice by authViewModel.notice.collectAsState()
        LaunchedEffect(notice) {
            notice?.let {
                snackbarHostState.showSnackbar(it)
                authViewModel.clearNotice()
            }
        }
        val updateViewModel = hiltViewModel<UpdateViewModel>()
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(lifecycleOwner, authViewModel, analytics) {
            RootContentLambda(lifecycleOwner, authViewModel, analytics, updateViewModel, 0)(this) as DisposableEffectResult
        }
        DisposableEffect(navController, analytics) {
            val tracker = ScreenViewTracker(analytics)
            val listener = NavController.OnDestinationChangedListener { controller, destination, _ ->
                tracker.trackScreen(controller, destination)
            }
            navController.addOnDestinationChangedListener(listener)
            onDispose { navController.removeOnDestinationChangedListener(listener) }
        }
        // The unread total on the Messages item, kept live by the chat's badge view model.
        val badge = hiltViewModel<ChatBadgeViewModel>()
        val unread = remember { mutableStateOf(0) }
        LaunchedEffect(badge) { badge.unreadCount.collect { unread.value = it } }
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val showIntro = remember { mutableStateOf(false) }
        // The intro is checked at the start and again whenever its seen mark changes: Home's
        // "Введение" takes the mark back (DismissAndLaunch kind 2), and the intro shows again.
        val introSeen by remember(context) { StartupChecker.seen(context) }.collectAsState(null)
        LaunchedEffect(introSeen) { PermissionCheckCoroutine(context, showIntro)(this) }
        Scaffold(
            bottomBar = {
                val destination = navController.currentBackStackEntryAsState().value?.destination
                // The bar's items (ScreenContent kind 12) once the graph has a destination.
                NavigationBar {
                    if (destination != null) ScreenContent(destination, navController, unread, 12)(this, currentComposer, 0)
                }
            },
            snackbarHost = { SnackbarHost(snackbarHostState) },
        ) { padding ->
            // While the session needs a primary chart, the birth form that saves it (kind 11);
            // then the graph starting at Home (kind 13). The form is the signed-in user's own: a
            // user signing in after another on this activity gets a new one.
            val introAgain = remember(scope, context) { DismissAndLaunch(scope, showIntro, context, 2) }
            CompositionLocalProvider(LocalIntroAgain provides introAgain) {
                if (session.needsPrimaryChart) {
                    val chartViewModel = hiltViewModel<ChartViewModel>(key = session.userId)
                    val chartState = chartViewModel.uiState.collectAsState()
                    ScreenContent(chartViewModel, authViewModel, chartState, 11)(padding, currentComposer, 0)
                } else {
                    // A link waits for the graph.
                    LaunchedEffect(link, fallbackLink) { DeepLinkHandler(link, fallbackLink, navController, onLinkDone)(this) }
                    ScreenContent(navController, session, authViewModel, 13)(padding, currentComposer, 0)
                }
            }
        }
        val update by updateViewModel.uiState.collectAsState()
        update.available?.let {
            UpdateDialog(
                it, update.currentVersionName, update.downloading, update.downloadProgress, update.error,
                update.needInstallPermission, updateViewModel::onUpdate, updateViewModel::onAllowInstall,
                updateViewModel::onLater, updateViewModel::onLater,
            )
        }
        if (showIntro.value) {
            OnboardingScreen(
                DismissAndLaunch(scope, showIntro, context, 0),
                ChartActionCallback(scope, showIntro, context, snackbarHostState),
            )
        }
    }
}
