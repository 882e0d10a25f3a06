/*
 * Renders one screen of the app's navigation graph, picked by an integer id, as composable
 * content. Each instance carries that id and two untyped payloads, and Content casts them in each
 * branch: first to PaddingValues and second to NavHostController for screen ids, or to a photo
 * list and a click handler for the fallback item. Screens get their view models through
 * hiltViewModel, collect state flows into Compose state, and receive callbacks. Those callbacks
 * are either view-model method references or small action objects built from a number and the nav
 * controller, each remembered so recomposition reuses it. The larger branches delegate to private
 * composables that read the same two fields.
 */
package app.navigation

import app.progress.ProgressViewModel as AcademyViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.calc.ChartViewModel as CalcViewModel
import app.garrilix.BirthFormScreen as CalcScreen
import app.astrology.ChartDetailViewModel
import app.chart.ui.ChartsViewModel
import app.chart.ui.ChartSavedEffect
import charts.ViewModelAction
import app.chat.ThreadsViewModel as ChatListViewModel
import app.chat.ChatViewModel
import coil.compose.AsyncImage
import common.BlogArticleScreen
import common.BlogScreen
import app.astrology.ChartDetailScreen
import app.astrology.ChartDetailEffect
import app.astrology.ReadingAction
import app.cards.IcebreakersViewModel as CompatViewModel
import compat.ScopedAction
import conversation.ChatListScreen
import conversation.ChatScreen
import learning.AcademyLessonScreen
import learning.AcademyScreen
import media.resolveMediaUrl
import app.notifications.NotificationsViewModel
import app.chart.ui.ChartsScreen
import app.cards.CompatScreen
import billing.ui.PaywallScaffold as PaywallScreen
import billing.ui.BillingViewModel as PaywallViewModel
import admin.ui.SearchScreen as PeopleScreen
import admin.ui.PeopleSearchViewModel as PeopleViewModel
import app.compat.ui.ProfileViewModel
import app.navigation.ThreadRouteSync as ProfileEffect
import app.navigation.NavigationActions as NavCallback
import app.navigation.RouteLinkHandler as NavArgAction
import app.astrology.ReadingViewModel
import ru.renvivex.android.data.people.PublicProfile
import ru.renvivex.android.data.people.PublicProfilePhoto
import ru.renvivex.android.ui.AcademyLessonRoute
import ru.renvivex.android.ui.AcademyRoute
import ru.renvivex.android.ui.AccountRoute
import ru.renvivex.android.ui.BlogArticleRoute
import ru.renvivex.android.ui.ChartDetailRoute
import app.ui.compose.AboutScreen
import app.ui.compose.ScreenWithBackHeader as DocumentScreen
import app.ui.compose.HelpScreen
import app.ui.compose.NotificationsScreen
import app.ui.compose.ProfileScreen
import app.ui.compose.ContactFormScreen as SupportScreen
import settings.SettingsViewModel
import support.SupportViewModel

/**
 * Screen content selected by [id]; [first] and [second] hold what the chosen content captures
 * (mostly the content padding and the nav controller).
 */
class NavDestinations(
    private val id: Int,
    private val first: Any?,
    private val second: Any?,
) {
    /**
     * Fixes the id at 16, so an instance built this way always renders the profile destination.
     * Note the swapped order: padding goes into first and the controller into second, matching the
     * casts made in every screen branch.
     */
    constructor(navController: NavHostController, padding: PaddingValues) : this(16, padding, navController)

    /**
     * Content reads arg only in branches 6, 8, 11 and 13, where it must be a NavBackStackEntry,
     * and in the fallback, where it must be an Int index. The suppression covers the generic casts
     * in the fallback branch.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content(scope: Any?, arg: Any?) {
        // Ids 0 to 18 select screens and any other id falls through to the photo item. If a
        // payload does not match the type its branch expects, the cast throws ClassCastException
        // during composition.
        when (id) {
            0 -> {
                // Without an explicit owner, hiltViewModel scopes the view model to the current
                // LocalViewModelStoreOwner, normally this destination's back stack entry, so it
                // survives recomposition but not removal of the entry.
                val viewModel = hiltViewModel<PaywallViewModel>()
                val state by viewModel.state.collectAsState()
                val navController = second as NavHostController
                // loadInitialData is passed in two parameter slots, so both of those screen
                // callbacks trigger the same load. Each remember(navController) keeps one action
                // instance per controller, so recomposition does not hand the screen a new lambda.
                PaywallScreen(
                    state,
                    first as PaddingValues,
                    remember(navController) { NavCallback(navController, 26) },
                    viewModel::loadInitialData,
                    viewModel::selectProduct,
                    viewModel::checkout,
                    viewModel::clearCheckoutIntent,
                    viewModel::loadInitialData,
                )
            }
            1 -> {
                val navController = second as NavHostController
                HelpScreen(
                    first as PaddingValues,
                    remember(navController) { NavCallback(navController, 27) },
                    remember(navController) { NavArgAction(navController, 5) },
                )
            }
            2 -> {
                val viewModel = hiltViewModel<NotificationsViewModel>()
                val state by viewModel.uiState.collectAsState()
                // The push-preference values and the patch callback come from the settings view
                // model, not the notifications one. Push settings therefore share state with
                // wherever else SettingsViewModel is scoped to this entry.
                val settingsViewModel = hiltViewModel<SettingsViewModel>()
                val settingsState by settingsViewModel.state.collectAsState()
                val navController = second as NavHostController
                NotificationsScreen(
                    state,
                    first as PaddingValues,
                    remember(navController) { NavCallback(navController, 28) },
                    viewModel::loadNotifications,
                    viewModel::refreshNotifications,
                    remember(navController) { NavArgAction(navController, 6) },
                    settingsState.pushPrefs,
                    settingsState.pushBusy,
                    settingsViewModel::patchPushPrefs,
                )
            }
            3 -> {
                val navController = second as NavHostController
                // LegalDocuments.terms is a pair, and its two components fill the screen's first
                // two parameters in order.
                DocumentScreen(
                    LegalDocuments.terms.first,
                    LegalDocuments.terms.second,
                    first as PaddingValues,
                    remember(navController) { NavCallback(navController, 29) },
                )
            }
            4 -> {
                val navController = second as NavHostController
                // Same layout as the terms branch, fed from the privacy pair.
                DocumentScreen(
                    LegalDocuments.privacy.first,
                    LegalDocuments.privacy.second,
                    first as PaddingValues,
                    remember(navController) { NavAction(navController, 0) },
                )
            }
            5 -> {
                val navController = second as NavHostController
                BlogScreen(
                    first as PaddingValues,
                    remember(navController) { NavAction(navController, 1) },
                    remember(navController) { NavArgAction(navController, 7) },
                )
            }
            6 -> {
                val entry = arg as NavBackStackEntry
                // toRoute decodes the entry's type-safe arguments into BlogArticleRoute. Only its
                // slug is passed on, so the article screen is responsible for loading by slug.
                val slug = entry.toRoute<BlogArticleRoute>().slug
                val navController = second as NavHostController
                BlogArticleScreen(
                    slug,
                    first as PaddingValues,
                    remember(navController) { NavAction(navController, 2) },
                )
            }
            7 -> {
                val viewModel = hiltViewModel<AcademyViewModel>()
                val state by viewModel.state.collectAsState()
                val navController = second as NavHostController
                AcademyScreen(
                    state,
                    first as PaddingValues,
                    remember(navController) { NavAction(navController, 5) },
                    remember(navController) { NavArgAction(navController, 9) },
                )
            }
            8 -> {
                val entry = arg as NavBackStackEntry
                val navController = second as NavHostController
                // The lesson identifier passed on is the route's slug field.
                val lessonId = entry.toRoute<AcademyLessonRoute>().slug
                // Share the academy view model with the academy or account entry when one is on the back stack
                val parentEntry = runCatching { navController.getBackStackEntry(AcademyRoute) }.getOrNull()
                    ?: runCatching { navController.getBackStackEntry(AccountRoute) }.getOrNull()
                // getBackStackEntry throws when the route is absent, and runCatching turns that
                // into null. AcademyRoute is tried before AccountRoute. For example, after Academy
                // then Lesson, markComplete mutates the instance the academy screen also collects.
                // If neither entry exists, the view model is scoped to the lesson's own entry, and
                // that progress is not seen elsewhere.
                val viewModel = if (parentEntry != null) {
                    hiltViewModel<AcademyViewModel>(parentEntry)
                } else {
                    hiltViewModel<AcademyViewModel>()
                }
                val state by viewModel.state.collectAsState()
                AcademyLessonScreen(
                    lessonId,
                    state,
                    first as PaddingValues,
                    remember(navController) { NavAction(navController, 6) },
                    viewModel::markComplete,
                )
            }
            9 -> {
                val navController = second as NavHostController
                AboutScreen(
                    first as PaddingValues,
                    remember(navController) { NavAction(navController, 7) },
                )
            }
            10 -> {
                val viewModel = hiltViewModel<SupportViewModel>()
                val state by viewModel.state.collectAsState()
                val navController = second as NavHostController
                SupportScreen(
                    first as PaddingValues,
                    state.sending,
                    state.notice,
                    state.error,
                    remember(navController) { NavAction(navController, 8) },
                    viewModel::submit,
                )
            }
            11 -> {
                val entry = arg as NavBackStackEntry
                val viewModel = hiltViewModel<ChartsViewModel>()
                val state by viewModel.state.collectAsState()
                val primaryChartId by viewModel.primaryChartId.collectAsState()
                val lifecycleOwner = LocalLifecycleOwner.current
                // The effect is keyed on the lifecycle owner, so a new owner disposes the previous
                // registration and runs the remembered ScopedAction again. The action is cast to
                // the effect's receiver-lambda type, so it must really implement that function
                // type.
                DisposableEffect(
                    lifecycleOwner,
                    remember(viewModel, lifecycleOwner) {
                        ScopedAction(8, lifecycleOwner, viewModel) as DisposableEffectScope.() -> DisposableEffectResult
                    },
                )
                // Remembered so the same host state is shared by the saved-chart effect and the
                // SnackbarHost below, across recompositions.
                val snackbarHostState = remember { SnackbarHostState() }
                // The flag lives in this entry's SavedStateHandle. A missing key or a null value
                // yields false because of the == true comparison. LaunchedEffect is keyed on the
                // flag, so it restarts when the flag changes from false to true or back.
                val chartSaved = entry.savedStateHandle.get<Boolean>("chart_saved") == true
                LaunchedEffect(
                    chartSaved,
                    remember(chartSaved, entry, viewModel) {
                        ChartSavedEffect(chartSaved, entry, viewModel, snackbarHostState)
                    },
                )
                val navController = second as NavHostController
                // SnackbarHost is composed after ChartsScreen inside the Box, so it draws on top,
                // aligned to the bottom centre over the list.
                Box(Modifier) {
                    ChartsScreen(
                        state,
                        first as PaddingValues,
                        viewModel::load,
                        viewModel::rename,
                        viewModel::delete,
                        remember(navController) { NavAction(navController, 3) },
                        primaryChartId,
                        viewModel::setPrimary,
                        remember(navController) { NavArgAction(navController, 8) },
                        remember(navController) { NavAction(navController, 4) },
                        viewModel::setSort,
                    )
                    SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
                }
            }
            // Branches 12 to 16 and 18 delegate to private composables that read the same first
            // and second fields. Only chart detail also needs the back stack entry.
            12 -> CalcDestination()
            13 -> ChartDetailDestination(arg as NavBackStackEntry)
            14 -> CompatDestination()
            15 -> PeopleDestination()
            16 -> ProfileDestination()
            17 -> {
                val viewModel = hiltViewModel<ChatListViewModel>()
                val state by viewModel.state.collectAsState()
                val navController = second as NavHostController
                ChatListScreen(
                    state,
                    first as PaddingValues,
                    viewModel::load,
                    remember(navController) { NavArgAction(navController, 11) },
                )
            }
            18 -> ChatDestination()
            else -> {
                // Item content of the photo list: first holds the photos, second the click handler
                val index = arg as Int
                // photos[index] throws IndexOutOfBoundsException if the index is outside the list.
                // The caller must size the list items from the same photos list.
                val photos = first as List<PublicProfilePhoto>
                val onPhotoClick = second as (Int) -> Unit
                // The content description ends with the 1-based position: index 0 yields 1. The
                // modifiers apply in order: the image fills a full-width 220dp box, is clipped to
                // 12dp corners, and so is the surfaceVariant background behind it. The crop scale
                // fills that box. A click reports the 0-based index.
                AsyncImage(
                    model = resolveMediaUrl(photos[index].url),
                    contentDescription = "\u0424\u043e\u0442\u043e ${index + 1}",
                    modifier = Modifier
                        .height(220.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .clickable { onPhotoClick(index) },
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }

    /**
     * The remembered ScopedAction is keyed on both the view model and the controller and cast to
     * (Any?) -> Unit. A change in either key rebuilds it.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun CalcDestination() {
        val viewModel = hiltViewModel<CalcViewModel>()
        val state by viewModel.state.collectAsState()
        val navController = second as NavHostController
        CalcScreen(
            state,
            first as PaddingValues,
            viewModel::updateForm,
            viewModel::searchPlaces,
            viewModel::selectPlace,
            viewModel::calculate,
            remember(viewModel, navController) { ScopedAction(9, viewModel, navController) as (Any?) -> Unit },
            remember(navController) { NavAction(navController, 9) },
            remember(navController) { NavAction(navController, 10) },
        )
    }

    /**
     * Chart data and the reading come from two separate view models, each with its own state flow.
     * The launched effect is keyed on route.chartId, so it restarts when the same destination is
     * reused with a different chart, and receives the decoded route.
     */
    @Composable
    private fun ChartDetailDestination(entry: NavBackStackEntry) {
        val viewModel = hiltViewModel<ChartDetailViewModel>()
        val readingViewModel = hiltViewModel<ReadingViewModel>()
        val state by viewModel.state.collectAsState()
        val readingState by readingViewModel.state.collectAsState()
        val route = entry.toRoute<ChartDetailRoute>()
        LaunchedEffect(
            route.chartId,
            remember(readingViewModel, route) { ChartDetailEffect(readingViewModel, route) },
        )
        val navController = second as NavHostController
        ChartDetailScreen(
            state,
            readingState,
            first as PaddingValues,
            remember(navController) { NavAction(navController, 12) },
            viewModel::load,
            remember(readingViewModel) { ReadingAction(readingViewModel, 0) },
            remember(readingViewModel) { ReadingAction(readingViewModel, 1) },
            remember(navController) { NavAction(navController, 13) },
            viewModel::onCopied,
            remember(navController) { NavAction(navController, 16) },
        )
    }

    /**
     * Most of the screen's inputs are direct method references on the compat view model. The extra
     * ViewModelAction is remembered per view model so its identity stays stable across
     * recompositions.
     */
    @Composable
    private fun CompatDestination() {
        val viewModel = hiltViewModel<CompatViewModel>()
        val state by viewModel.state.collectAsState()
        val navController = second as NavHostController
        CompatScreen(
            state,
            first as PaddingValues,
            viewModel::setMode,
            viewModel::setAnalysisMode,
            viewModel::setGroupAnalysisMode,
            viewModel::selectA,
            viewModel::selectB,
            viewModel::toggleGroupId,
            viewModel::setPartnerSource,
            viewModel::setProfileSlug,
            viewModel::setPartnerDate,
            viewModel::setPartnerTime,
            viewModel::setPartnerGender,
            viewModel::calculate,
            viewModel::calculateGroup,
            viewModel::loadIcebreakers,
            remember(viewModel) { ViewModelAction(3, viewModel) },
            remember(navController) { NavAction(navController, 14) },
            remember(navController) { NavAction(navController, 15) },
        )
    }

    @Composable
    private fun PeopleDestination() {
        val viewModel = hiltViewModel<PeopleViewModel>()
        val state by viewModel.state.collectAsState()
        val navController = second as NavHostController
        PeopleScreen(
            state,
            first as PaddingValues,
            viewModel::setQuery,
            viewModel::setRegion,
            viewModel::setGender,
            viewModel::setCompatMode,
            viewModel::setAgeMin,
            viewModel::setAgeMax,
            viewModel::setCompatMin,
            viewModel::setElement,
            viewModel::toggleFilters,
            viewModel::resetFilters,
            remember(viewModel) { ViewModelAction(4, viewModel) },
            viewModel::loadMore,
            viewModel::setTab,
            remember(navController) { { profile: PublicProfile -> profile.slug?.let(NavArgAction(navController, 10)) } },
            remember(navController) { NavAction(navController, 16) },
            viewModel::clearCompatFilter,
            remember(navController) { NavAction(navController, 17) },
        )
    }

    @Composable
    private fun ProfileDestination() {
        val viewModel = hiltViewModel<ProfileViewModel>()
        // The state object is kept rather than delegated so it can be passed whole into
        // ProfileEffect, which can then read the value current when it runs. The opened thread's
        // id is read here only to key the effect.
        val profileState = viewModel.state.collectAsState()
        val openedThreadId = profileState.value.openedThreadId
        val navController = second as NavHostController
        // Restarts whenever openedThreadId changes, so a thread opened from the profile is shown.
        LaunchedEffect(
            openedThreadId,
            remember(profileState, navController, viewModel) { ProfileEffect(profileState, navController, viewModel) },
        )
        // Reading profileState.value during composition subscribes this composable, so each state
        // emission recomposes ProfileScreen with the latest value.
        ProfileScreen(
            profileState.value,
            first as PaddingValues,
            remember(navController) { NavAction(navController, 18) },
            viewModel::load,
            viewModel::toggleFavorite,
            viewModel::sendInterest,
            viewModel::runCompat,
            viewModel::setCompatMode,
            viewModel::startChat,
            viewModel::block,
            viewModel::report,
        )
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun ChatDestination() {
        val viewModel = hiltViewModel<ChatViewModel>()
        val state by viewModel.state.collectAsState()
        val lifecycleOwner = LocalLifecycleOwner.current
        // Same lifecycle-keyed effect pattern as the charts branch, here with ScopedAction 10. It
        // is re-registered when the lifecycle owner changes and disposed when the destination
        // leaves composition.
        DisposableEffect(
            lifecycleOwner,
            remember(viewModel, lifecycleOwner) {
                ScopedAction(10, lifecycleOwner, viewModel) as DisposableEffectScope.() -> DisposableEffectResult
            },
        )
        val navController = second as NavHostController
        ChatScreen(
            state,
            first as PaddingValues,
            remember(navController) { NavAction(navController, 19) },
            viewModel::setDraft,
            viewModel::send,
            viewModel::retryPending,
            viewModel::retryFailed,
            viewModel::like,
            viewModel::inviteDate,
            viewModel::cancelDateInvite,
            viewModel::respondDateInvite,
            remember(navController) { NavArgAction(navController, 12) },
            viewModel::startEdit,
            viewModel::cancelEdit,
            viewModel::canEdit,
        )
    }
}
