/*
 * Builds the public-profile section: an avatar with a camera badge, avatar status notes, and four
 * text fields. Both the avatar and the change/add link call openAvatarPicker with the same
 * arguments, and both are disabled while uiState.isBusy is true. Each text field writes its edits
 * straight into its MutableState, so the caller owns the values and reads them back when saving.
 */
package app.media2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.ComposeHelpers.BodyText
import app.ui.compose.ComposeHelpers.Avatar as PortraitOctagon
import app.theme.elements.SpacingTokens as Spacing
import androidx.activity.compose.ManagedActivityResultLauncher
import app.media2.ProfileState as PhotoUiState
import ru.renvivex.android.data.profile.AccountProfile

/**
 * Runs inside a ColumnScope, so every element is stacked by the caller's Column.
 */
@Composable
fun ColumnScope.ProfileAvatarCard(
    nameState: MutableState<String>,
    emailState: MutableState<String>,
    phoneState: MutableState<String>,
    aboutState: MutableState<String>,
    uiState: PhotoUiState,
    sectionIndex: Int,
    onEdit: ManagedActivityResultLauncher<*, *>,
    onRemove: ManagedActivityResultLauncher<*, *>,
    avatarState: MutableState<String?>,
    profile: AccountProfile?,
    fallbackName: String,
) {
    Text("Публичные данные", style = MaterialTheme.typography.titleLarge)
    Text("Аватар", style = MaterialTheme.typography.titleSmall)
    Row(
        horizontalArrangement = Arrangement.spacedBy(Spacing.rowGap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.clickable(enabled = !uiState.isBusy) {
                openAvatarPicker(sectionIndex, onEdit, onRemove, avatarState)
            },
            contentAlignment = Alignment.BottomEnd,
        ) {
            // A blank typed name falls back to fallbackName, so the avatar placeholder always has
            // a name to work from.
            val name = nameState.value.ifBlank { fallbackName }
            PortraitOctagon(
                name = name,
                imageUrl = profile?.avatarUrl,
                size = 80.dp,
            )
            // The Box's BottomEnd alignment places this badge over the avatar's bottom-right
            // corner. A 99 percent corner radius makes it round.
            Icon(
                imageVector = Icons.Filled.CameraAlt,
                contentDescription = "Сменить аватар",
                modifier = Modifier
                    .size(28.dp)
                    .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(99))
                    .padding(6.dp),
                tint = MaterialTheme.colorScheme.onPrimary,
            )
        }
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            val avatarUrl = profile?.avatarUrl
            // The label reads "change" only when the profile has a non-blank avatar URL. A null
            // profile or empty URL shows "add".
            Text(
                if (!avatarUrl.isNullOrBlank()) "Сменить аватар" else "Добавить аватар",
                modifier = Modifier.clickable(enabled = !uiState.isBusy) {
                    openAvatarPicker(sectionIndex, onEdit, onRemove, avatarState)
                },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleSmall,
            )
            BodyText("Квадратное фото в круге профиля")
            // Comparing with true hides the note both when the flag is false and when the profile
            // is null.
            if (profile?.avatarShowPending == true) {
                Text(
                    "Аватар на модерации — его увидят другие после проверки",
                    color = MaterialTheme.colorScheme.tertiary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The rejection line appears only when a reason is present.
            profile?.avatarRejectionReason?.let { reason ->
                Text(
                    "Аватар отклонён: $reason",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
    OutlinedTextField(
        value = nameState.value,
        onValueChange = { nameState.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = ProfileFieldLabels.name,
        singleLine = true,
        shape = MaterialTheme.shapes.medium,
    )
    OutlinedTextField(
        value = emailState.value,
        onValueChange = { emailState.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = ProfileFieldLabels.email,
        singleLine = true,
        shape = MaterialTheme.shapes.medium,
    )
    // The phone field is the only one of the four without singleLine, so it may wrap onto several
    // lines.
    OutlinedTextField(
        value = phoneState.value,
        onValueChange = { phoneState.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = ProfileFieldLabels.phone,
        shape = MaterialTheme.shapes.medium,
    )
    OutlinedTextField(
        value = aboutState.value,
        onValueChange = { aboutState.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = ProfileFieldLabels.about,
        singleLine = true,
        shape = MaterialTheme.shapes.medium,
    )
}
