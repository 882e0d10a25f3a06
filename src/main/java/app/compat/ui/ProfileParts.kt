package app.compat.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.theme.elements.SpacingTokens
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
    PageSelector(listOf(imageUrl), 0, {}, onDismiss, imageUrl, name, loadFailed)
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
 * The profile's head: avatar (tap to enlarge), name, region and age, bio, and the interest notes.
 */
@Composable
fun ProfileHeaderContent(profile: PublicProfile, onAvatarClick: () -> Unit, subtitle: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(SpacingTokens.large), verticalAlignment = Alignment.Top) {
        ComposeHelpers.Avatar(
            profile.displayName,
            Modifier.clickable(onClick = onAvatarClick),
            88.dp,
            resolveMediaUrl(profile.avatarUrl),
        )
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(SpacingTokens.small)) {
            Text(profile.displayName, style = MaterialTheme.typography.headlineSmall)
            if (subtitle.isNotBlank()) {
                Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            }
            val bio = profile.bio
            if (!bio.isNullOrBlank()) {
                Text(bio, style = MaterialTheme.typography.bodyMedium)
            }
            if (profile.theyInterested && !profile.mutualInterest && !profile.isOwner) {
                Text("Этот человек уже проявил к вам интерес.", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall)
            }
            if (profile.mutualInterest) {
                Text("Взаимный интерес", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/**
 * Favourite and interest; once sent, the interest button stays as a disabled label.
 */
@Composable
fun ProfileActionButtons(profile: PublicProfile, onFavorite: () -> Unit, onInterest: () -> Unit) {
    ComposeHelpers.SecondaryButton(if (profile.favorited) "В избранном" else "В избранное", onFavorite)
    ComposeHelpers.SecondaryButton(
        if (profile.interestSent) "Интерес отправлен" else "Проявить интерес",
        onInterest,
        enabled = !profile.interestSent,
    )
}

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
