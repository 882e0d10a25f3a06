/*
 * Builds the account screen from ProfileViewModel's state: tab chips over a pager whose pages come
 * from ProfilePagerPage, with the editable profile fields held here as Compose states keyed on the
 * account's user id. Three effects tie the pager to the view model: one moves to the remembered
 * tab once it has been read, one handles each settled page through rememberTab and is given
 * openAdmin, and one scrolls the chip row after the current page. A picked image waits in pending
 * for the crop dialog, and its bytes go to avatar, photo or replace jobs launched in
 * viewModelScope. AccountLink draws the one-row cards of the link pages.
 */
package app.media2

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.auth.AuthViewModel
import app.home.cards.SessionCard
import app.home.cards.planName
import app.media.getImage
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers
import app.ui.compose.ComposeHelpers.AppCard
import app.ui.compose.ComposeHelpers.AppFilterChip
import app.ui.compose.ComposeHelpers.BodyText
import app.ui.compose.ComposeHelpers.PrimaryButton
import app.ui.compose.ComposeHelpers.SettingsItem
import app.ui.states.ErrorState
import app.ui.states.LoadingIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.renvivex.android.data.auth.UserSession
import ru.renvivex.android.ui.AcademyRoute
import ru.renvivex.android.ui.AdminRoute
import ru.renvivex.android.ui.BillingRoute
import ru.renvivex.android.ui.NotificationsRoute
import ru.renvivex.android.ui.ProfileRoute
import ru.renvivex.android.ui.SettingsRoute

/**
 * The account screen (AccountRoute): the tabs of TabTitles (with "Админка" for admins) over a pager
 * of ProfilePagerPage; the tab is remembered in TabStore. Under the pager: the save button of the
 * profile and analysis pages, and the session card with sign-out; over it, the e-mail
 * verification hint while the address is not confirmed. The admin tab opens AdminRoute.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun AccountScreen(padding: PaddingValues, session: UserSession, nav: NavController, authViewModel: AuthViewModel) {
    // The view model is scoped to this destination, so its state and the jobs launched in its
    // viewModelScope outlive recomposition and this composable's own scope.
    val viewModel = hiltViewModel<ProfileViewModel>()
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val isAdmin = session.isAdmin
    // The tab list is rebuilt only when the admin flag changes; the pager below takes its page
    // count from the size of this list.
    val tabs = remember(isAdmin) { TabTitles.getTabTitles(isAdmin) as List<String> }
    // The page count is a lambda the pager reads when it needs it, so a changed tabs list resizes
    // the pager without a new state.
    val pagerState = rememberPagerState { tabs.size }
    val tabsScroll = rememberScrollState()
    // Each chip records a value by index here through PositionRecorder; ScrollToCurrentItem reads
    // it to scroll tabsScroll. It is a state map, so late positions still reach later reads.
    val tabCentres = remember { mutableStateMapOf<Int, Float>() }
    // Set once the remembered tab is shown; from then on each settled page is remembered. Kept
    // with the pager's page when a page opened from here comes back, so that page stays.
    val restored = rememberSaveable { mutableStateOf(false) }
    // Hands the settled or clicked index to the view model's setPhotoSlotCoroutine. It is launched
    // in viewModelScope, so a write started just before the user leaves the screen is not
    // cancelled with the composition.
    val rememberTab: (Int) -> Unit = { slot -> viewModel.viewModelScope.launch { viewModel.setPhotoSlotCoroutine(slot) } }
    val openAdmin: () -> Unit = { nav.navigate(AdminRoute) }

    // ObserveSectionTabs sets selectedIndex and scrollEnabled in one copy after reading TabStore.
    // This effect therefore runs once at start with scrollEnabled false, and again when the
    // remembered tab arrives.
    LaunchedEffect(state.scrollEnabled, state.selectedIndex) {
        AutoScrollEffect(state, tabs, isAdmin, rememberTab, pagerState, restored)
    }
    // Both calls run in order inside one effect, so ResetScrollEffect starts only after the
    // observer coroutine returns. A new settled page cancels the pair and starts it over.
    LaunchedEffect(pagerState.settledPage) {
        (ValueObserverCoroutine(rememberTab, pagerState, restored, null) as suspend CoroutineScope.() -> Unit)(this)
        ResetScrollEffect(isAdmin, openAdmin, pagerState, rememberTab)
    }
    // Keyed on currentPage rather than settledPage, so the chip row follows a swipe while it is
    // still moving.
    LaunchedEffect(pagerState.currentPage) { ScrollToCurrentItem(tabCentres, pagerState, tabsScroll) }

    // The picker's kind ("avatar", "gallery" or "replace:<photo id>") and the picked image awaiting
    // its crop.
    val target = remember { mutableStateOf<String?>(null) }
    // Set by the single picker and by PhotoPickHandler; while it holds a Uri the crop dialog below
    // is shown, and dismissing the dialog sets it back to null.
    val pending = remember { mutableStateOf<Any?>(null) }
    // The flag passed to AvatarUploadJob tells the avatar (true) from a gallery photo (false); the
    // bytes come from the crop dialog.
    val uploadAvatar: (Any?) -> Unit = { bytes ->
        viewModel.viewModelScope.launch { AvatarUploadJob(viewModel, true, bytes as ByteArray) }
    }
    val uploadPhoto: (Any?) -> Unit = { bytes ->
        viewModel.viewModelScope.launch { AvatarUploadJob(viewModel, false, bytes as ByteArray) }
    }
    // Receives the list that PhotoPickHandler builds from several picked images, without a crop.
    val uploadPhotos: (Any?) -> Unit = { list ->
        viewModel.viewModelScope.launch { photoUploadJob(viewModel, list as List<ByteArray>) }
    }
    // Used for a "replace:<photo id>" target; the id and the cropped bytes go to
    // replacePhotoCoroutine.
    val replace: (String, ByteArray) -> Unit = { id, bytes ->
        viewModel.viewModelScope.launch { viewModel.replacePhotoCoroutine(id, bytes) }
    }
    // A cancelled pick gives null, which leaves pending as it was, so no dialog opens.
    val singlePicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) pending.value = uri
    }
    // The multi-pick result goes to PhotoPickHandler in mode 1, with the shared target and
    // pending, the upload lambda and a context for reading the images.
    val multiplePicker = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
        PhotoPickHandler(1, target as MutableState<String>, pending, uploadPhotos, scope, context)(uris)
    }

    // The fields start from the loaded profile, once per account.
    val profile = state.profile
    // While the profile is loading the key is null and every field starts empty or at its default.
    // When the load yields a userId, the key changes and the fields are re-created from the
    // profile. A later reload with the same userId keeps whatever the user has typed.
    val key = profile?.userId
    val firstName = remember(key) { mutableStateOf(profile?.firstName.orEmpty()) }
    val lastName = remember(key) { mutableStateOf(profile?.lastName.orEmpty()) }
    val bio = remember(key) { mutableStateOf(profile?.bio.orEmpty()) }
    val city = remember(key) { mutableStateOf(profile?.region.orEmpty()) }
    val primaryChart = remember(key) { mutableStateOf(profile?.primaryChartId) }
    val visible = remember(key) { mutableStateOf(profile?.profilePublic ?: false) }
    val hidden = remember(key) { mutableStateOf(profile?.searchHidden ?: false) }
    // The defaults "mixed" and "novice" apply only when the profile leaves the language or the
    // depth null.
    val language = remember(key) { mutableStateOf(profile?.chartLang ?: "mixed") }
    val depth = remember(key) { mutableStateOf(profile?.depthLevel ?: "novice") }
    // Not keyed on the account, so an open chart menu stays open when the profile reloads.
    val chartMenuOpen = remember { mutableStateOf(false) }
    // Read from the edited field, not from the saved profile, so the public link appears as soon
    // as a chart is chosen, before it is saved.
    val hasMainChart = !primaryChart.value.isNullOrBlank()

    // The page's state parameters carry other fields than their names say: name, email, phone and
    // address carry first name, surname, bio and city; bio carries the main chart; gender and
    // country carry visibility and hiding; city and birthday carry language and depth; zip carries
    // the chart menu.
    val pages = ProfilePagerPage(
        profile = profile,
        showPublicLink = hasMainChart,
        onPublicLinkClick = { slug -> nav.navigate(ProfileRoute(slug)) },
        uiState = state,
        selectedIndex = pagerState.currentPage,
        galleryLauncher = singlePicker,
        cameraLauncher = multiplePicker,
        onRemovePhoto = { id -> viewModel.viewModelScope.launch { viewModel.deletePhotoCoroutine(id as String) } },
        onMainPhotoSelected = { ids -> viewModel.viewModelScope.launch { viewModel.reorderPhotosCoroutine(ids as List<String>) } },
        pageThreeContent = {
            AccountLink("Подписка", "Тариф: ${planName(session.plan)}") { nav.navigate(BillingRoute) }
        },
        pageFourContent = { AccountLink("Обучение", "Уроки академии") { nav.navigate(AcademyRoute) } },
        pageFiveContent = { AccountLink("Уведомления", "Лента и push-уведомления") { nav.navigate(NotificationsRoute) } },
        pageSixContent = { AccountLink("Настройки", "Тема, пароль, e-mail, данные") { nav.navigate(SettingsRoute) } },
        hasAction = isAdmin,
        pageSevenContent = { BodyText("Открываем админку…") },
        nameState = firstName,
        emailState = lastName,
        phoneState = bio,
        addressState = city,
        avatarState = target,
        signalTag = session.displayName ?: session.email,
        bioState = primaryChart,
        editingFlag = profile?.canHideFromSearch ?: false,
        genderState = visible,
        countryState = hidden,
        cityState = language,
        birthdayState = depth,
        zipState = chartMenuOpen,
    )

    Column(
        Modifier.fillMaxSize().padding(padding).padding(horizontal = SpacingTokens.screenPadding),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.sm),
    ) {
        if (!session.emailVerified) {
            ComposeHelpers.EmailVerificationHint("Email не подтверждён. Отправить письмо снова", authViewModel::resendVerification)
        }
        // The chip row scrolls with tabsScroll, the same state ScrollToCurrentItem moves.
        Row(
            Modifier.fillMaxWidth().horizontalScroll(tabsScroll),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.sm),
        ) {
            tabs.forEachIndexed { index, title ->
                val onClick = remember(isAdmin, index, pagerState) {
                    // One action per chip, rebuilt only when the admin flag, the index or the
                    // pager state changes; it is given openAdmin so the admin chip can open
                    // AdminRoute.
                    DeferredLaunchAction(isAdmin, index, openAdmin, scope, pagerState, rememberTab)
                }
                // The chip is selected by currentPage, so the highlight moves along with a swipe.
                AppFilterChip(
                    title,
                    selected = pagerState.currentPage == index,
                    onClick = { onClick.invoke() },
                    modifier = Modifier.onGloballyPositioned(PositionRecorder(tabCentres, index)),
                )
            }
        }
        state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
        state.statusMessage?.let { Text(it, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall) }
        // The weight gives the pager all the height the other rows leave, which keeps the save
        // button and the session card at the bottom.
        Box(Modifier.weight(1f)) {
            when {
                // The loader and the error state stand in for the pager only while no profile is
                // loaded. Once one exists, later errors show as the text above, and the pager
                // stays.
                profile == null && state.isLoading -> LoadingIndicator()
                profile == null && state.errorMessage != null ->
                    ErrorState(state.errorMessage.orEmpty(), { viewModel.viewModelScope.launch { viewModel.loadProfile(true) } })
                else -> HorizontalPager(pagerState, Modifier.fillMaxSize()) { page -> pages(this, page) }
            }
        }
        // Only pages 0 and 2 have fields to save; every other page hides the button.
        if (profile != null && (pagerState.currentPage == 0 || pagerState.currentPage == 2)) {
            PrimaryButton(
                "Сохранить",
                {
                    // The save is launched in viewModelScope, and the button stays disabled while
                    // isBusy is true, that is during an upload, a save or a load.
                    viewModel.viewModelScope.launch {
                        // The save job's parameters are named after other fields than they carry:
                        // nickname is the display name (left as it is), phone the main chart,
                        // isPublic and isNotificationsOn the visibility in "Люди" and hiding from
                        // it, birthday and gender the analysis language and depth.
                        viewModel.saveProfileCoroutine(
                            firstName.value,
                            lastName.value,
                            "",
                            primaryChart.value.orEmpty(),
                            city.value,
                            bio.value,
                            visible.value,
                            hidden.value,
                            language.value,
                            depth.value,
                        )
                    }
                },
                Modifier.fillMaxWidth(),
                enabled = !state.isBusy,
            )
        }
        // The card takes the two sign-out actions straight from the auth view model.
        SessionCard(authViewModel::logout, authViewModel::logoutEverywhere)
    }

    // The picked image's crop: square for the avatar, 4:5 for gallery photos.
    val pendingUri = pending.value as? Uri
    // The frame is square for the avatar and 0.8 wide per 1 high for every other target. The
    // cropped bytes go to PhotoPickHandler in mode 0, together with the avatar, photo and replace
    // lambdas.
    if (pendingUri != null) {
        getImage(
            pendingUri,
            if (target.value == "avatar") 1f else 0.8f,
            { pending.value = null },
            PhotoPickHandler(0, target as MutableState<String>, pending, uploadAvatar, uploadPhoto, replace),
        )
    }
}

@Composable
private fun AccountLink(title: String, supporting: String, onClick: () -> Unit) {
    // The card holds a single settings row whose click runs onClick; pages three to six each show
    // one such link.
    AppCard {
        SettingsItem(title, supporting, onClick = onClick)
    }
}
