/*
 * Renders one page of a profile pager as a scrolling column, choosing the content by page index.
 * Pages 0 to 2 are built here from the shared state objects and activity launchers passed to the
 * constructor. Pages 3 to 7 call composable slots supplied by the caller. The class keeps no state
 * of its own: every MutableState it receives is owned by the caller and read or written by the
 * child composables.
 */
package app.media2

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.cards.PublicProfileLinkCard
import app.ui.compose.ComposeHelpers.AppCard as SectionCard
import app.gallery.PhotoGrid
import app.theme.elements.SpacingTokens
import app.ui.components.PhotoSectionHeader
import app.ui.components.replacePhoto
import app.media2.ProfileAvatarCard as ProfileOverviewContent
import ru.renvivex.android.data.profile.AccountProfile

/**
 * Bundles everything the pages need so one object can be called for any page index. Fields are
 * plain vals read on each invoke.
 */
class ProfilePagerPage(
    val profile: AccountProfile?,
    val showPublicLink: Boolean,
    val onPublicLinkClick: (String) -> Unit,
    val uiState: ProfileState,
    val selectedIndex: Int,
    val galleryLauncher: ManagedActivityResultLauncher<*, *>,
    val cameraLauncher: ManagedActivityResultLauncher<*, *>,
    val onRemovePhoto: (Any?) -> Unit,
    val onMainPhotoSelected: (Any?) -> Unit,
    val pageThreeContent: @Composable () -> Unit,
    val pageFourContent: @Composable () -> Unit,
    val pageFiveContent: @Composable () -> Unit,
    val pageSixContent: @Composable () -> Unit,
    val hasAction: Boolean,
    val pageSevenContent: @Composable () -> Unit,
    val nameState: MutableState<String>,
    val emailState: MutableState<String>,
    val phoneState: MutableState<String>,
    val addressState: MutableState<String>,
    val avatarState: MutableState<String?>,
    val signalTag: String,
    val bioState: MutableState<String?>,
    val editingFlag: Boolean,
    val genderState: MutableState<Boolean>,
    val countryState: MutableState<Boolean>,
    val cityState: MutableState<String>,
    val birthdayState: MutableState<String>,
    val zipState: MutableState<Boolean>
) {
    /**
     * Takes the pager's page index. Indexes outside 0..7 produce an empty column, and so does page
     * 7 when hasAction is false.
     */
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        pageIndex: Int
    ) {
        // The scroll state is remembered inside this call, so each page composition keeps its own
        // scroll position.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = SpacingTokens.small, bottom = SpacingTokens.large),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium)
        ) {
            when (pageIndex) {
                0 -> {
                    SectionCard {
                        // Arguments are positional, so their order must match ProfileAvatarCard's
                        // parameter order.
                        ProfileOverviewContent(
                            nameState,
                            emailState,
                            phoneState,
                            addressState,
                            uiState,
                            selectedIndex,
                            galleryLauncher,
                            cameraLauncher,
                            avatarState,
                            profile,
                            signalTag
                        )
                    }
                    // The link card appears only when a profile exists, its slug is not null or
                    // blank, and showPublicLink is true. The isNullOrBlank check lets the captured
                    // slug be passed to the callback as a non-null String.
                    val publicSlug = profile?.profileSlug
                    if (!publicSlug.isNullOrBlank() && showPublicLink) {
                        PublicProfileLinkCard(
                            "Как меня видят",
                            "Открыть свой публичный профиль",
                            onClick = { onPublicLinkClick(publicSlug) }
                        )
                    }
                }
                // On the photo page the header and grid both read uiState. Adding a photo offers
                // both gallery and camera through openPhotoPicker. Replacing a photo passes only
                // the gallery launcher.
                1 -> {
                    SectionCard {
                        PhotoSectionHeader(uiState)
                    }
                    PhotoGrid(
                        uiState.photos,
                        uiState.primaryPhoto,
                        uiState.photosLoading,
                        { openPhotoPicker(selectedIndex, galleryLauncher, cameraLauncher, avatarState) },
                        onRemovePhoto,
                        onMainPhotoSelected,
                        { photo -> replacePhoto(photo, galleryLauncher, avatarState) }
                    )
                }
                // The fields from bioState to zipState are handed straight to
                // ProfileDetailsContent, which reads and edits them in place. showPublicLink is
                // forwarded here as well.
                2 -> {
                    SectionCard {
                        ProfileDetailsContent(
                            uiState,
                            bioState,
                            editingFlag,
                            showPublicLink,
                            genderState,
                            countryState,
                            cityState,
                            birthdayState,
                            zipState
                        )
                    }
                }
                // Pages 3 to 6 are caller-supplied slots, drawn inside the same scrolling, padded
                // column as the built-in pages.
                3 -> pageThreeContent()
                4 -> pageFourContent()
                5 -> pageFiveContent()
                6 -> pageSixContent()
                // Page 7 draws only when hasAction is true. Otherwise this index yields an empty
                // column.
                7 -> if (hasAction) {
                    pageSevenContent()
                }
            }
        }
    }
}
