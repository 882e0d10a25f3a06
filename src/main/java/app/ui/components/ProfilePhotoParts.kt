/*
 * Supplies two pieces of the profile photo gallery page: a heading whose hint states the photo
 * limit from ProfileState.maxPhotos, and a helper that opens the system image picker to replace
 * one photo. The helper writes a marker into a caller's MutableState before it starts the picker,
 * so the marker is already set when the chosen image comes back.
 */
package app.ui.components

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.media2.ProfileState
import app.ui.compose.ComposeHelpers.BodyText
import ru.renvivex.android.data.profile.GalleryPhoto

/**
 * The gallery page's heading (the same text as app.cards.SxCardContent case 10).
 */
@Composable
internal fun ColumnScope.PhotoSectionHeader(profileState: ProfileState) {
    Text(
        "Фото в анкете",
        style = MaterialTheme.typography.titleLarge,
    )
    BodyText(
        "До ${profileState.maxPhotos} шт. Меняйте местами стрелками; " +
            "кроп — через иконку карандаша. " +
            "Массовая загрузка — без кропа.",
    )
}

/**
 * Picks one image to take the place of photo (after the crop).
 */
fun replacePhoto(photo: GalleryPhoto, launcher: ManagedActivityResultLauncher<*, *>, target: MutableState<String?>) {
    // The marker joins "replace:" and the photo id, so a photo with id 42 gives "replace:42".
    target.value = "replace:${photo.id}"
    // The launcher must be registered for PickVisualMediaRequest input, because this generic cast
    // is not checked at run time.
    @Suppress("UNCHECKED_CAST")
    (launcher as ManagedActivityResultLauncher<PickVisualMediaRequest, *>)
        .launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
}
