/*
 * Shows the user's gallery in rows of two and reports every change through callbacks without
 * reordering anything itself. Move, make-main and remove all work from the id list captured in
 * this composition. Moves and make-main send a whole new order to onReorder. Removal goes through
 * one piece of local state, the id waiting for confirmation; while it is set, the confirmation
 * dialog is shown. The loading flag disables every photo action and is passed to the add button.
 */
package app.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.media2.CANCEL_BUTTON
import app.media2.DELETE_BUTTON
import app.media2.ScreenEntries
import app.theme.elements.RadiusTokens
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers.HintText
import app.ui.compose.ComposeHelpers.PrimaryButton
import app.ui.compose.ComposeHelpers.TextButtonItem
import coil.compose.AsyncImage
import ru.renvivex.android.data.profile.GalleryPhoto

/**
 * The own gallery, two photos a row in their order; the first is the main one. Each photo moves
 * left or right (onReorder gets the whole new id order), becomes the main one (moves first), is
 * replaced through the crop, or is removed after a confirmation.
 */
@Composable
fun PhotoGrid(
    photos: List<GalleryPhoto>,
    primaryId: String?,
    loading: Boolean,
    onAdd: () -> Unit,
    onRemove: (String) -> Unit,
    onReorder: (List<String>) -> Unit,
    onReplace: (GalleryPhoto) -> Unit,
) {
    // A null value means no dialog is open. The state holds only the id, and confirming passes
    // that id to onRemove.
    var removing by remember { mutableStateOf<String?>(null) }
    // Every click lambda captures this snapshot of ids, and each new order is computed from it.
    val ids = photos.map { it.id }
    Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.md)) {
        PrimaryButton("Добавить фото", onAdd, Modifier.fillMaxWidth(), loading = loading)
        // chunked(2) turns five photos into rows [0,1], [2,3], [4]. The index row*2+column then
        // gives back each photo's place; for example, row 2, column 0 gives index 4.
        photos.chunked(2).forEachIndexed { row, pair ->
            Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.sm)) {
                pair.forEachIndexed { column, photo ->
                    val index = row * 2 + column
                    // weight(1f) gives each photo half of the row's width.
                    Column(Modifier.weight(1f)) {
                        AsyncImage(
                            model = photo.url,
                            contentDescription = "Фото ${index + 1}",
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(0.8f)
                                .clip(RoundedCornerShape(RadiusTokens.card)),
                            contentScale = ContentScale.Crop,
                        )
                        Row {
                            // The first photo has no left button and the last has no right one, so
                            // a single photo shows neither.
                            if (index > 0) {
                                // With ids [a,b,c], moving index 2 left calls swap(2,1) and sends
                                // [a,c,b].
                                PhotoAction("Левее", enabled = !loading, onClick = { onReorder(ids.swap(index, index - 1)) }) {
                                    ScreenEntries.BackIconEntry(currentComposer, 0)
                                }
                            }
                            if (index < ids.lastIndex) {
                                PhotoAction("Правее", enabled = !loading, onClick = { onReorder(ids.swap(index, index + 1)) }) {
                                    ScreenEntries.ForwardIconEntry(currentComposer, 0)
                                }
                            }
                            PhotoAction("Заменить", enabled = !loading, onClick = { onReplace(photo) }) {
                                ScreenEntries.CropIconEntry(currentComposer, 0)
                            }
                            // Delete only records the id. Nothing is removed until the dialog is
                            // confirmed.
                            PhotoAction("Удалить", enabled = !loading, onClick = { removing = photo.id }) {
                                ScreenEntries.CloseIconEntry(currentComposer, 0)
                            }
                        }
                        // The main photo is chosen by primaryId, not by position. If primaryId is
                        // null or matches no photo, no hint is shown and every photo offers the
                        // make-main button.
                        if (photo.id == primaryId) {
                            HintText("Главное фото")
                        } else {
                            // Making c the main photo in [a,b,c] sends [c] + [a,b] = [c,a,b]. The
                            // minus operator drops only the first matching id.
                            TextButtonItem("Сделать главным", { onReorder(listOf(photo.id) + (ids - photo.id)) }, enabled = !loading)
                        }
                        when {
                            // A rejected status takes precedence over pending. A null showPending
                            // counts as not pending, because it is compared with true.
                            photo.moderationStatus == "rejected" ->
                                Text(
                                    "Отклонено: ${photo.rejectionReason ?: "не подходит"}",
                                    color = MaterialTheme.colorScheme.error,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            photo.showPending == true -> HintText("На модерации")
                        }
                    }
                }
                // A lone last photo keeps half the row.
                if (pair.size == 1) {
                    Box(Modifier.weight(1f))
                }
            }
        }
    }
    // The id is copied to a local val so the confirm lambda captures a value that is smart-cast to
    // non-null.
    val target = removing
    if (target != null) {
        AlertDialog(
            onDismissRequest = { removing = null },
            confirmButton = {
                TextButton(onClick = {
                    removing = null
                    onRemove(target)
                }, content = DELETE_BUTTON)
            },
            dismissButton = { TextButton(onClick = { removing = null }, content = CANCEL_BUTTON) },
            title = { ScreenEntries.DeletePhotoEntry(currentComposer, 0) },
        )
    }
}

/**
 * The label is used only as the button's contentDescription for accessibility; it is never drawn
 * on screen.
 */
@Composable
private fun PhotoAction(label: String, enabled: Boolean, onClick: () -> Unit, icon: @Composable () -> Unit) {
    IconButton(onClick = onClick, enabled = enabled, modifier = Modifier.semantics { contentDescription = label }) {
        icon()
    }
}

/**
 * The swap writes into a copy and reads from the original list, so the first assignment cannot
 * affect the second. Callers pass only neighbouring indices, kept in range by the index > 0 and
 * index < lastIndex checks.
 */
private fun List<String>.swap(a: Int, b: Int): List<String> =
    toMutableList().also {
        it[a] = this[b]
        it[b] = this[a]
    }
