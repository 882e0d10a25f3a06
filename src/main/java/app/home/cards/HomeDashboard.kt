package app.home.cards

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * The home route's screen: the dashboard of [HomeViewModel] drawn by [HomeContent]. The caller
 * supplies the e-mail state of the session and every navigation step as a lambda; the tab switch,
 * the retry and the primary chart id come from the view model.
 */
@Composable
fun HomeScreen(
    paddingValues: PaddingValues,
    emailVerified: Boolean,
    onResendVerification: () -> Unit,
    onCompat: () -> Unit,
    onCalc: () -> Unit,
    onCharts: () -> Unit,
    onMessages: () -> Unit,
    onOpenPeople: () -> Unit,
    onFillChart: () -> Unit,
    onUpgrade: () -> Unit,
    onFindPartner: () -> Unit,
    onSettings: () -> Unit,
    onFavorites: () -> Unit,
    onHelp: () -> Unit,
    onOpenPrimary: (String) -> Unit,
    onOpenProfile: (String) -> Unit,
    onIntro: () -> Unit,
    onAcademy: () -> Unit,
    onBlog: () -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    HomeContent(
        state = state,
        paddingValues = paddingValues,
        onRetry = viewModel::refreshSilently,
        onCompat = onCompat,
        onCalc = onCalc,
        onCharts = onCharts,
        onMessages = onMessages,
        onOpenPeople = onOpenPeople,
        onFillChart = onFillChart,
        onUpgrade = onUpgrade,
        onFindPartner = onFindPartner,
        onSettings = onSettings,
        onFavorites = onFavorites,
        onHelp = onHelp,
        onOpenPrimary = onOpenPrimary,
        onOpenProfile = onOpenProfile,
        onTabSelected = viewModel::switchSectionTab,
        primaryChartId = state.primaryChartId,
        emailVerified = emailVerified,
        onResendVerification = onResendVerification,
        onIntro = onIntro,
        onAcademy = onAcademy,
        onBlog = onBlog,
    )
}
