/*
 * Compose screens and building blocks for an info page, a contact form, a notification inbox with
 * push-preference switches, an onboarding tips dialog, a public profile with photo and avatar
 * viewers, a glossary hint button and a compatibility label mapper. Callers pass screen data in as
 * UI state objects and callbacks. Only short-lived UI flags are kept locally with remember or
 * rememberSaveable: dialog visibility, the selected photo, form text and the tip index.
 * NotificationsScreen feeds NotificationList, which draws PushPrefsSection and then one
 * NotificationCardContent per item. ProfileScreen combines ProfileSubtitle, PhotoRow and
 * CompatibilityCard, then draws its confirm dialogs and image viewers after the scrolling column.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.bazi.text.ChartGuideContent
import admin.ui.CompatMode
import app.compat.ui.AvatarDialogContent
import app.compat.ui.CompatSummaryContent as CompatibilityContent
import app.compat.ui.PhotoViewerContent
import app.compat.ui.PhotoThumbnail
import app.compat.ui.ProfileActionButtons
import app.compat.ui.ProfileHeaderContent
import app.compat.ui.ProfileMetricsContent
import app.compat.ui.PublicProfileUiState
import media.resolveMediaUrl as resolveImageUrl
import app.cards.SxCardContent
import app.notifications.NotificationsUiState
import app.notifications.PushNotificationsCardContent
import app.settings.ThemeMode
import app.theme.elements.AppTheme
import app.theme.elements.SpacingTokens
import app.ui.components.BannerTone
import app.ui.compose.ComposeHelpers.AppCard
import app.ui.compose.ComposeHelpers.BodyText
import app.ui.compose.ComposeHelpers.PrimaryButton as SubmitButton
import app.ui.compose.ComposeHelpers.StatusLabel as StatusBanner
import app.ui.compose.ComposeHelpers.TitleBar
import app.ui.format.ageLabel
import app.ui.states.EmptyState
import app.ui.states.ErrorState
import app.ui.states.LoadingIndicator
import ru.renvivex.android.data.content.PushPrefsBody
import ru.renvivex.android.data.content.PushPrefsDto
import ru.renvivex.android.data.notifications.NotificationItem
import ru.renvivex.android.data.people.PublicProfile
import ru.renvivex.android.data.people.PublicProfilePhoto

@Composable
fun AboutScreen(paddingValues: PaddingValues, onBack: () -> Unit) {
    // Passes the fixed title and body literals, with the padding and back handler, to
    // ScreenWithBackHeader; nothing here reads build data at runtime.
    ScreenWithBackHeader(
        "\u041e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438",
        "Astrella 1.0.350\n\u0421\u0431\u043e\u0440\u043a\u0430 350\n\n\u041a\u0430\u0440\u0442\u044b \u0411\u0430 \u0426\u0437\u044b, \u0441\u043e\u0432\u043c\u0435\u0441\u0442\u0438\u043c\u043e\u0441\u0442\u044c, \u043b\u044e\u0434\u0438 \u0438 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u044f.\n\n\u041f\u0440\u0438 \u043f\u043e\u044f\u0432\u043b\u0435\u043d\u0438\u0438 \u043d\u043e\u0432\u043e\u0439 \u0432\u0435\u0440\u0441\u0438\u0438 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0441\u0430\u043c\u043e \u043f\u0440\u0435\u0434\u043b\u043e\u0436\u0438\u0442 \u043e\u0431\u043d\u043e\u0432\u0438\u0442\u044c\u0441\u044f \u043f\u0440\u0438 \u0432\u0445\u043e\u0434\u0435.\n",
        paddingValues,
        onBack,
    )
}

@Composable
fun AvatarDialog(name: String, avatarUrl: String?, onDismiss: () -> Unit) {
    // Keyed on the raw avatarUrl, so resolveImageUrl runs again only when that URL changes, not on
    // every recomposition.
    val imageUrl = remember(avatarUrl) { resolveImageUrl(avatarUrl) }
    // Keyed on the resolved URL, so a different image starts with the failure flag reset to false.
    // The same state object goes to AvatarDialogContent, which can set it.
    val loadFailed = remember(imageUrl) { mutableStateOf(false) }
    // usePlatformDefaultWidth = false lets the content span the full window width instead of the
    // platform dialog width. decorFitsSystemWindows = false lets the dialog draw behind the system
    // bars.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        AvatarDialogContent(imageUrl, name, loadFailed, onDismiss)
    }
}

@Composable
fun CompatibilityCard(state: PublicProfileUiState, onCompat: () -> Unit, onCompatMode: (CompatMode) -> Unit) {
    val mode = state.viewerGender
    // Romance is not offered when both sides share the same value.
    val captured_options = if (mode != null) {
        val p = state.profile
        if (p?.gender != null && mode == p.gender) {
            listOf(CompatMode.Business, CompatMode.Friendship)
        } else {
            listOf(CompatMode.Romance, CompatMode.Business, CompatMode.Friendship)
        }
    } else {
        listOf(CompatMode.Romance, CompatMode.Business, CompatMode.Friendship)
    }
    // Compatibility is hidden only when compatAvailable is explicitly false or compatReason is
    // exactly "compat_locked". A null compatAvailable counts as available, so null/null gives
    // true.
    val captured_visible = state.compatAvailable != false && state.compatReason != "compat_locked"
    AppCard {
        // The card is always drawn. The visibility flag is handed to CompatibilityContent rather
        // than used to skip the card.
        CompatibilityContent(captured_visible, state, onCompat, captured_options, onCompatMode)
    }
}

/**
 * The four fields are held here. The caller owns sending, successMessage and errorMessage.
 * onSubmit receives name, email, subject and message in that order.
 */
@Composable
fun ContactFormScreen(
    paddingValues: PaddingValues,
    sending: Boolean,
    successMessage: String?,
    errorMessage: String?,
    onBack: () -> Unit,
    onSubmit: (String, String, String, String) -> Unit,
) {
    // rememberSaveable keeps typed text across activity recreation. Nothing in this screen clears
    // the fields after a submit or on success.
    var captured_name by rememberSaveable { mutableStateOf("") }
    var captured_email by rememberSaveable { mutableStateOf("") }
    var captured_subject by rememberSaveable { mutableStateOf("") }
    var captured_message by rememberSaveable { mutableStateOf("") }
    // Modifier order matters. Scaffold padding comes first, then imePadding so the keyboard does
    // not cover the fields, then the side margin and the scroll. The final padding sits inside the
    // scroll, so the top and bottom spacing scrolls with the content.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .imePadding()
            .padding(horizontal = SpacingTokens.ScreenHorizontal)
            .verticalScroll(rememberScrollState())
            .padding(top = SpacingTokens.Small, bottom = SpacingTokens.ScreenBottom),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.Medium),
    ) {
        TitleBar(
            "\u041a\u043e\u043d\u0442\u0430\u043a\u0442\u044b",
            "\u0424\u043e\u0440\u043c\u0430 \u043e\u0431\u0440\u0430\u0442\u043d\u043e\u0439 \u0441\u0432\u044f\u0437\u0438",
            onBack = onBack,
        )
        // The two banners are independent, so both show if the caller passes both messages.
        if (successMessage != null) {
            StatusBanner(successMessage, Modifier, BannerTone.Positive)
        }
        if (errorMessage != null) {
            StatusBanner(errorMessage, Modifier, BannerTone.Caution)
        }
        OutlinedTextField(
            value = captured_name,
            onValueChange = { captured_name = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("\u0418\u043c\u044f") },
            singleLine = true,
        )
        OutlinedTextField(
            value = captured_email,
            onValueChange = { captured_email = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Email") },
            singleLine = true,
        )
        OutlinedTextField(
            value = captured_subject,
            onValueChange = { captured_subject = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("\u0422\u0435\u043c\u0430") },
            singleLine = true,
        )
        // The message field is the only multi-line field; it starts four lines tall and grows with
        // its text.
        OutlinedTextField(
            value = captured_message,
            onValueChange = { captured_message = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435") },
            minLines = 4,
        )
        // The button is enabled only when not sending, the name and subject are non-blank, the
        // email contains '@' and the message has at least 10 characters. Spaces count toward the
        // 10, so "hello all!" (length 10) passes.
        val captured_enabled = !sending && captured_name.isNotBlank() && captured_email.contains('@') &&
            captured_subject.isNotBlank() && captured_message.length >= 10
        // The click lambda reads the delegated field states when it runs, so onSubmit gets the
        // text as it is at the moment of the click.
        SubmitButton(
            "\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c",
            { onSubmit(captured_name, captured_email, captured_subject, captured_message) },
            Modifier.fillMaxWidth(),
            captured_enabled,
            sending,
        )
    }
}

/**
 * Shows a small clickable label that opens a glossary entry in a dialog. If no entry matches
 * termKey, the function returns before drawing anything.
 */
@Composable
fun TermHintButton(termKey: String, modifier: Modifier = Modifier, label: String = "?") {
    // Keyed on termKey, so the linear glossary search reruns only when the key changes. With
    // duplicate keys, the first entry wins.
    val entry = remember(termKey) {
        ChartGuideContent.glossary.firstOrNull { it.key == termKey }
    } ?: return
    // Plain remember, so an open dialog is closed again if the activity is recreated.
    var showInfo by remember { mutableStateOf(false) }
    // The context is read during composition because the share call runs later inside a click
    // handler, where composition locals cannot be read.
    val context = LocalContext.current
    val style = MaterialTheme.typography.labelMedium
    val color = MaterialTheme.colorScheme.primary
    Text(
        text = label,
        modifier = modifier
            .clickable { showInfo = true }
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = color,
        style = style,
    )
    if (showInfo) {
        // Both buttons close the dialog. The dismiss-slot button also shares the entry, and it
        // clears the flag before calling shareGlossaryEntry.
        AlertDialog(
            onDismissRequest = { showInfo = false },
            confirmButton = {
                TextButton(onClick = { showInfo = false }) {
                    Text("\u041f\u043e\u043d\u044f\u0442\u043d\u043e")
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    showInfo = false
                    shareGlossaryEntry(context, entry)
                }) {
                    Text("\u041f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f")
                }
            },
            title = { Text(entry.title) },
            text = { Text(entry.description) },
        )
    }
}

/**
 * weight(1f) gives the text all the width left over, which pushes the hint label to the end. An
 * unknown termKey leaves only the text in the row.
 */
@Composable
fun LabelWithHint(termKey: String, text: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BodyText(text, Modifier.weight(1f))
        TermHintButton(termKey)
    }
}

/**
 * Emits its children straight into the caller's Column with no container of its own. The order is
 * the preferences card, then a mark-all button when unread > 0, then one of loading, error, empty
 * or the item cards.
 */
@Composable
fun NotificationList(
    state: NotificationsUiState,
    onRetry: () -> Unit,
    onMarkAll: () -> Unit,
    onOpenLink: (String) -> Unit,
    prefs: PushPrefsDto?,
    prefsSaving: Boolean,
    onPrefChange: (PushPrefsBody) -> Unit,
) {
    PushPrefsSection(prefs, prefsSaving, onPrefChange)
    if (state.unread > 0) {
        TextButton(onClick = onMarkAll) {
            Text("\u041f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u0432\u0441\u0435")
        }
    }
    val error = state.error
    val captured_empty = state.items.isEmpty()
    // Branches are checked top-down, and the first three apply only when the list is empty. Once
    // items exist they stay on screen even while loading or after an error, and that error is not
    // shown here. Example: loading = true with 3 items draws the 3 cards.
    when {
        state.loading && captured_empty -> LoadingIndicator()
        error != null && captured_empty -> ErrorState(error, onRetry)
        captured_empty -> EmptyState("\u041f\u043e\u043a\u0430 \u043d\u0435\u0442 \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u0439")
        else -> for (state_item in state.items) {
            var captured_clickable: Modifier = Modifier
            val link = state_item.link
            // Only a non-blank link makes the card clickable. Copying it to a local val lets the
            // lambda capture a non-null String.
            if (link != null && !link.isBlank()) {
                captured_clickable = captured_clickable.clickable { onOpenLink(link) }
            }
            // When there is no link, captured_clickable is the empty Modifier, so then() adds
            // nothing.
            AppCard(modifier = Modifier.fillMaxWidth().then(captured_clickable)) {
                NotificationCardContent(state_item)
            }
        }
    }
}

@Composable
fun NotificationsScreen(
    state: NotificationsUiState,
    paddingValues: PaddingValues,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onMarkAll: () -> Unit,
    onOpenLink: (String) -> Unit,
    prefs: PushPrefsDto?,
    prefsSaving: Boolean,
    onPrefChange: (PushPrefsBody) -> Unit,
) {
    // The whole column scrolls, so the title, the preferences card and every notification move
    // together.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = SpacingTokens.ScreenHorizontal)
            .verticalScroll(rememberScrollState())
            .padding(bottom = SpacingTokens.ScreenBottom),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.Medium),
    ) {
        TitleBar("\u0423\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044f", onBack = onBack)
        NotificationList(state, onRetry, onMarkAll, onOpenLink, prefs, prefsSaving, onPrefChange)
    }
}

@Composable
fun OnboardingScreen(onFinished: () -> Unit, onSkip: () -> Unit) {
    // Forces the light theme for onboarding, whatever theme mode is set elsewhere.
    AppTheme(ThemeMode.LIGHT) {
        ChoiceTabs(onFinished, onSkip)
    }
}

@Composable
fun ChoiceTabs(onFinished: () -> Unit, onSkip: () -> Unit) {
    // Requires a non-empty tips list, since the page at the current index is read without a guard.
    // The index uses plain remember, so recreation sends the user back to the first tip.
    val captured_pages = ChartGuideContent.tips
    val captured_index = remember { mutableIntStateOf(0) }
    val captured_page = captured_pages[captured_index.intValue]
    // Example with 3 tips: at index 2 this is true, the confirm button calls onFinished and the
    // title ends in "(3/3)". At indexes 0 and 1 the button moves to the next tip.
    val captured_last = captured_index.intValue == captured_pages.lastIndex
    // Dismissing outside the dialog or by back calls onSkip, the same as the skip button.
    AlertDialog(
        onDismissRequest = onSkip,
        confirmButton = {
            TextButton(onClick = {
                if (captured_last) onFinished() else captured_index.intValue++
            }) {
                Text(if (captured_last) "\u0413\u043e\u0442\u043e\u0432\u043e" else "\u0414\u0430\u043b\u0435\u0435")
            }
        },
        dismissButton = {
            TextButton(onClick = onSkip) {
                Text("\u041f\u0440\u043e\u043f\u0443\u0441\u0442\u0438\u0442\u044c")
            }
        },
        title = { Text("${captured_page.title} (${captured_index.intValue + 1}/${captured_pages.size})") },
        text = { Text(captured_page.text) },
    )
}

@Composable
fun PhotoRow(photos: List<PublicProfilePhoto>, onSelect: (Int) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.Small)) {
        Text("\u0424\u043e\u0442\u043e", style = MaterialTheme.typography.titleLarge)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.Small)) {
            // onSelect gets the photo's position in the list, not its URL; ProfileScreen stores
            // that index as selectedPhoto.
            itemsIndexed(photos) { index, photo ->
                PhotoThumbnail(photo.url) { onSelect(index) }
            }
        }
    }
}

@Composable
fun PhotoPreviewItem(
    photos: List<PublicProfilePhoto>,
    index: Int,
    name: String,
    onIndexChange: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Clamps the index to the list. maxOf keeps the range valid for an empty list, where size - 1
    // would be -1 and coerceIn would throw. Example: 3 photos and index 5 give 2; no photos give
    // 0, getOrNull returns null and photoUrl is null.
    val currentIndex = index.coerceIn(0, maxOf(photos.size - 1, 0))
    val photos_at = photos.getOrNull(currentIndex)
    val photoUrl = photos_at?.url
    // Paging to another photo changes photoUrl, which resolves a new URL and, through the next
    // line's key, resets the failure flag.
    val imageUrl = remember(photoUrl) { resolveImageUrl(photoUrl) }
    val loadFailed = remember(imageUrl) { mutableStateOf(false) }
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        // The index is not stored here. onIndexChange sends it to the caller, which feeds it back
        // as index on the next composition.
        PhotoViewerContent(photos, currentIndex, onIndexChange, onDismiss, imageUrl, name, loadFailed)
    }
}

@Composable
fun ProfileSubtitle(profile: PublicProfile, onAvatarClick: () -> Unit) {
    val profile_region = profile.region
    val profile_age = profile.age
    // Drops null parts and joins the rest with a middle dot. Example: region present and age null
    // gives the region alone; both null give an empty string.
    val captured_text = listOfNotNull(profile_region, profile_age?.let { ageLabel(it) }).joinToString(" \u00b7 ")
    AppCard {
        ProfileHeaderContent(profile, onAvatarClick, captured_text)
    }
}

/**
 * Draws one public profile in four cases: loading, error, unavailable or loaded. Owner profiles
 * skip the action, compatibility and moderation controls. The block and report dialogs and the
 * avatar and photo viewers are driven by local flags and drawn after the main column.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProfileScreen(
    state: PublicProfileUiState,
    paddingValues: PaddingValues,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onFavorite: () -> Unit,
    onInterest: () -> Unit,
    onCompat: () -> Unit,
    onCompatMode: (CompatMode) -> Unit,
    onChat: () -> Unit,
    onBlock: () -> Unit,
    onReport: () -> Unit,
) {
    // The four flags are independent. selectedPhoto == null means the photo viewer is closed.
    var showBlockDialog by remember { mutableStateOf(false) }
    var showReportDialog by remember { mutableStateOf(false) }
    var showAvatar by remember { mutableStateOf(false) }
    var selectedPhoto by remember { mutableStateOf<Int?>(null) }
    val profile_at = state.profile
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = SpacingTokens.ScreenHorizontal)
            .verticalScroll(rememberScrollState())
            .padding(top = SpacingTokens.Small, bottom = SpacingTokens.ScreenBottom),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.Medium),
    ) {
        val error = state.error
        // The full-screen spinner and error appear only while there is no profile yet. A reload
        // error with a profile present shows as the caution banner further down instead. Example:
        // error set and profile present take the else branch.
        when {
            state.loading && profile_at == null -> {
                TitleBar("\u041f\u0440\u043e\u0444\u0438\u043b\u044c", onBack = onBack)
                LoadingIndicator()
            }

            error != null && profile_at == null -> {
                TitleBar("\u041f\u0440\u043e\u0444\u0438\u043b\u044c", onBack = onBack)
                ErrorState(error, onRetry)
            }

            // Reached when the profile is null but the state is neither loading nor reporting an
            // error; a fixed message with retry is shown.
            profile_at == null -> {
                TitleBar("\u041f\u0440\u043e\u0444\u0438\u043b\u044c", onBack = onBack)
                ErrorState("\u041f\u0440\u043e\u0444\u0438\u043b\u044c \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d", onRetry)
            }

            else -> {
                TitleBar("\u041f\u0440\u043e\u0444\u0438\u043b\u044c", onBack = onBack)
                // An avatar tap opens the viewer only when avatarUrl is non-null and non-blank;
                // otherwise the tap does nothing.
                ProfileSubtitle(profile_at, {
                    if (!profile_at.avatarUrl.isNullOrBlank()) showAvatar = true
                })
                if (profile_at.photos.isNotEmpty()) {
                    PhotoRow(profile_at.photos) { selectedPhoto = it }
                }
                // The action buttons are only for non-owners. A non-owner also needs canMessage to
                // see the chat button.
                if (!profile_at.isOwner) {
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.Small),
                        verticalArrangement = Arrangement.spacedBy(SpacingTokens.Small),
                    ) {
                        ProfileActionButtons(profile_at, onFavorite, onInterest)
                    }
                    if (profile_at.canMessage) {
                        SubmitButton("\u041d\u0430\u043f\u0438\u0441\u0430\u0442\u044c", onChat, Modifier.fillMaxWidth())
                    }
                }
                val notice = state.info
                if (notice != null) {
                    StatusBanner(notice, tone = BannerTone.Positive)
                }
                if (error != null) {
                    StatusBanner(error, tone = BannerTone.Caution)
                }
                val metrics = profile_at.chartPreview
                if (metrics != null) {
                    // Works on a copy, so the fallback below does not change the map held in the
                    // profile.
                    val values = metrics.toMutableMap()
                    // Fall back to the beneficial stars value when the plain one is missing.
                    if (values["symbolic_stars"] == null && values["symbolic_stars_beneficial"] != null) {
                        // The !! holds because the line above just saw a non-null value in this
                        // local map. Example: a map with only symbolic_stars_beneficial ends with
                        // both keys set to the same value.
                        values["symbolic_stars"] = values["symbolic_stars_beneficial"]!!
                    }
                    AppCard {
                        ProfileMetricsContent(values)
                    }
                }
                if (!profile_at.isOwner) {
                    CompatibilityCard(state, onCompat, onCompatMode)
                }
                if (!profile_at.isOwner) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // heightIn(min = 48.dp) keeps each text button at least the standard 48dp
                        // touch height.
                        TextButton(onClick = { showBlockDialog = true }, modifier = Modifier.heightIn(min = 48.dp)) {
                            Text("\u0417\u0430\u0431\u043b\u043e\u043a\u0438\u0440\u043e\u0432\u0430\u0442\u044c")
                        }
                        TextButton(onClick = { showReportDialog = true }, modifier = Modifier.heightIn(min = 48.dp)) {
                            Text("\u041f\u043e\u0436\u0430\u043b\u043e\u0432\u0430\u0442\u044c\u0441\u044f")
                        }
                    }
                }
            }
        }
    }
    // Confirming clears the flag first and then calls onBlock; cancelling or dismissing only
    // clears the flag. The report dialog below follows the same pattern.
    if (showBlockDialog) {
        AlertDialog(
            onDismissRequest = { showBlockDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showBlockDialog = false
                    onBlock()
                }) {
                    Text("\u0417\u0430\u0431\u043b\u043e\u043a\u0438\u0440\u043e\u0432\u0430\u0442\u044c")
                }
            },
            dismissButton = {
                TextButton(onClick = { showBlockDialog = false }) {
                    Text("\u041e\u0442\u043c\u0435\u043d\u0430")
                }
            },
            title = { Text("\u0417\u0430\u0431\u043b\u043e\u043a\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f?") },
            text = { Text("\u041f\u0440\u043e\u0444\u0438\u043b\u044c \u0431\u0443\u0434\u0435\u0442 \u0441\u043a\u0440\u044b\u0442.") },
        )
    }
    if (showReportDialog) {
        AlertDialog(
            onDismissRequest = { showReportDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showReportDialog = false
                    onReport()
                }) {
                    Text("\u041f\u043e\u0436\u0430\u043b\u043e\u0432\u0430\u0442\u044c\u0441\u044f")
                }
            },
            dismissButton = {
                TextButton(onClick = { showReportDialog = false }) {
                    Text("\u041e\u0442\u043c\u0435\u043d\u0430")
                }
            },
            title = { Text("\u041f\u043e\u0436\u0430\u043b\u043e\u0432\u0430\u0442\u044c\u0441\u044f \u043d\u0430 \u043f\u0440\u043e\u0444\u0438\u043b\u044c?") },
            text = { Text("\u041c\u043e\u0434\u0435\u0440\u0430\u0442\u043e\u0440\u044b \u043f\u0440\u043e\u0432\u0435\u0440\u044f\u0442 \u043f\u0440\u043e\u0444\u0438\u043b\u044c.") },
        )
    }
    // By the time the avatar is shown, the profile may have become null on a reload, so the
    // empty-string fallbacks keep the dialog composable.
    if (showAvatar) {
        AvatarDialog(profile_at?.displayName ?: "", profile_at?.avatarUrl) { showAvatar = false }
    }
    // Copying to a local val allows the smart cast to Int. An empty photo fallback is clamped to
    // index 0 inside PhotoPreviewItem.
    val photoIndex = selectedPhoto
    if (photoIndex != null) {
        PhotoPreviewItem(
            profile_at?.photos ?: emptyList(),
            photoIndex,
            profile_at?.displayName ?: "",
            { selectedPhoto = it },
            { selectedPhoto = null },
        )
    }
}

/**
 * statusOk only enables or disables the switch. The title column takes the leftover width, so the
 * switch stays at the end.
 */
@Composable
fun SwitchSettingRow(title: String, subtitle: String, checked: Boolean, statusOk: Boolean, onChecked: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f).padding(end = SpacingTokens.Small)) {
            Text(title, style = MaterialTheme.typography.bodyMedium)
            BodyText(subtitle)
        }
        Switch(checked = checked, onCheckedChange = onChecked, enabled = statusOk)
    }
}

@Composable
fun PushPrefsSection(prefs: PushPrefsDto?, saving: Boolean, onChange: (PushPrefsBody) -> Unit) {
    // Nothing is drawn, not even the card, until preferences have loaded.
    if (prefs == null) return
    AppCard {
        PushPrefsContent(prefs, saving, onChange)
    }
}

/**
 * The four content-push switches (PushNotificationsCardContent); a switch asks to flip just its own
 * opt-in. Rows top to bottom: reminders, academy, element match, element focus.
 */
@Composable
fun ColumnScope.PushPrefsContent(prefs: PushPrefsDto, saving: Boolean, onChange: (PushPrefsBody) -> Unit) {
    // Maps the row index to a one-field body that flips that field against the prefs from this
    // composition. 0 maps to optInReeng, 1 to optInAcademy, 2 to optInCompat, and any other index
    // to optInElement. Example: with optInAcademy true, a tap on row 1 sends
    // PushPrefsBody(optInAcademy = false).
    val card = PushNotificationsCardContent(prefs, saving) { row ->
        onChange(
            when (row) {
                0 -> PushPrefsBody(optInReeng = !prefs.optInReeng)
                1 -> PushPrefsBody(optInAcademy = !prefs.optInAcademy)
                2 -> PushPrefsBody(optInCompat = !prefs.optInCompat)
                else -> PushPrefsBody(optInElement = !prefs.optInElement)
            },
        )
    }
    // Runs the returned content with this function's ColumnScope as its receiver, so it emits into
    // the enclosing AppCard column.
    with(card) { invoke() }
}

/**
 * One notification in the inbox: the card body that SxCardContent draws for kind 4.
 */
@Composable
fun ColumnScope.NotificationCardContent(item: NotificationItem) {
    // Calls the content that SxCardContent returns with this ColumnScope, so it lays out inside
    // the AppCard column.
    SxCardContent(4, item)(this)
}

@Composable
fun SectionContainer(modifier: Modifier, content: @Composable () -> Unit) {
    // Each child is measured with the unchanged parent constraints. Width and height are the
    // largest child width and the largest child height, taken separately; with no children the
    // layout falls back to the minimum constraints. Every child is placed at the start-top corner,
    // so children overlap, and placeRelative mirrors that corner in right-to-left layouts.
    // Example: 100x20 and 60x50 children give 100x50.
    Layout(content = content, modifier = modifier) { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints) }
        val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
        val height = placeables.maxOfOrNull { it.height } ?: constraints.minHeight
        layout(width, height) {
            placeables.forEach { it.placeRelative(0, 0) }
        }
    }
}

/**
 * Each mode uses the same bands, checked top-down: 75 and above, 60 to 74, 40 to 59, and below 40.
 * Only the label text differs between modes. Example: 74 falls in the second band and 40 in the
 * third; scores above 100 or below 0 fall in the first or last band.
 */
fun getCompatibilityLabel(score: Int, mode: CompatMode): String = when (mode) {
    CompatMode.Romance -> when {
        score >= 75 -> "\u0421\u0438\u043b\u044c\u043d\u044b\u0439 \u0441\u043e\u044e\u0437"
        score >= 60 -> "\u0416\u0438\u0437\u043d\u0435\u0441\u043f\u043e\u0441\u043e\u0431\u043d\u044b\u0439 \u0441\u043e\u044e\u0437"
        score >= 40 -> "\u0421\u043c\u0435\u0448\u0430\u043d\u043d\u044b\u0439 \u043f\u043e\u0442\u0435\u043d\u0446\u0438\u0430\u043b"
        else -> "\u0412\u044b\u0441\u043e\u043a\u0438\u0439 \u0440\u0438\u0441\u043a"
    }

    CompatMode.Business -> when {
        score >= 75 -> "\u0421\u0438\u043b\u044c\u043d\u043e\u0435 \u0440\u0430\u0431\u043e\u0447\u0435\u0435 \u0434\u043e\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u0435"
        score >= 60 -> "\u0416\u0438\u0437\u043d\u0435\u0441\u043f\u043e\u0441\u043e\u0431\u043d\u043e\u0435 \u043f\u0430\u0440\u0442\u043d\u0451\u0440\u0441\u0442\u0432\u043e"
        score >= 40 -> "\u0420\u0438\u0441\u043a \u043a\u043e\u043d\u043a\u0443\u0440\u0435\u043d\u0446\u0438\u0438 \u0437\u0430 \u0440\u0435\u0441\u0443\u0440\u0441"
        else -> "\u0412\u044b\u0441\u043e\u043a\u043e\u0435 \u0440\u0430\u0431\u043e\u0447\u0435\u0435 \u0442\u0440\u0435\u043d\u0438\u0435"
    }

    CompatMode.Friendship -> when {
        score >= 75 -> "\u0422\u0451\u043f\u043b\u043e\u0435 \u0440\u0430\u0432\u0435\u043d\u0441\u0442\u0432\u043e"
        score >= 60 -> "\u0423\u0441\u0442\u043e\u0439\u0447\u0438\u0432\u0430\u044f \u0434\u0440\u0443\u0436\u0431\u0430"
        score >= 40 -> "\u041d\u0443\u0436\u043d\u044b \u0433\u0440\u0430\u043d\u0438\u0446\u044b"
        else -> "\u0412\u044b\u0441\u043e\u043a\u0438\u0439 \u0440\u0438\u0441\u043a \u0442\u0440\u0435\u043d\u0438\u044f"
    }
}

