package app.compat.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.cards.ScreenContent
import app.ui.compose.ComposeHelpers
import app.ui.image.RemoteImage
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import media.resolveMediaUrl
import ru.renvivex.android.data.people.PublicProfile

/**
 * The avatar full screen: the photo viewer with a single page.
 */
@Composable
fun AvatarDialogContent(imageUrl: String?, name: String, loadFailed: MutableState<Boolean>, onDismiss: () -> Unit) {
    PhotoViewerContent(listOf(imageUrl), 0, {}, onDismiss, imageUrl, name, loadFailed)
}

/**
 * One photo of the profile's row; a tap opens it in the viewer.
 */
@Composable
fun PhotoThumbnail(url: String, onClick: () -> Unit) {
    val imageUrl = remember(url) { resolveMediaUrl(url) } ?: return
    RemoteImage(
        imageUrl,
        null,
        Modifier.size(96.dp).clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick),
        {},
        ContentScale.Crop,
    )
}

/**
 * The profile's head: avatar (tap to enlarge), name, region and age, bio, and the interest notes
 * (ScreenContent's kind 7).
 */
@Composable
fun ProfileHeaderContent(profile: PublicProfile, onAvatarClick: () -> Unit, subtitle: String) =
    ScreenContent(7, profile, onAvatarClick, subtitle)(null, currentComposer, 0)

/**
 * Favourite and interest; once sent, the interest button stays as a disabled label (ScreenContent's
 * kind 8).
 */
@Composable
fun ProfileActionButtons(profile: PublicProfile, onFavorite: () -> Unit, onInterest: () -> Unit) =
    ScreenContent(profile, onFavorite, onInterest, 8)(null, currentComposer, 0)

/**
 * The preview of the profile's chart: its day master and symbolic stars.
 */
@Composable
fun ProfileMetricsContent(values: Map<String, JsonElement>) {
    Text("Карта Ба Цзы", style = MaterialTheme.typography.titleMedium)
    val dayMaster = (values["day_master"] as? JsonPrimitive)?.content
    if (!dayMaster.isNullOrBlank()) {
        ComposeHelpers.BodyText("Дневной мастер: $dayMaster")
    }
    val stars = (values["symbolic_stars"] as? JsonArray)?.mapNotNull { star ->
        when (star) {
            is JsonPrimitive -> star.content
            is JsonObject -> (star["name_ru"] as? JsonPrimitive)?.content
            else -> null
        }
    }.orEmpty()
    if (stars.isNotEmpty()) {
        ComposeHelpers.BodyText("Символические звёзды: ${stars.joinToString(", ")}")
    }
}
