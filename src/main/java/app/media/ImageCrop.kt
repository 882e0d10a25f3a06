@file:JvmName("ImageUtils")

package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.media2.CropDialogContent
import app.media2.DISMISS_BUTTON
import app.media2.DownsamplingHeaderListener
import app.media2.ExtraScreenEntries
import app.media2.ProfileStatusContent
import app.media2.loadImage
import java.io.IOException

/**
 * Decodes a picked image in software memory, sampled down so its longer edge is near 2048 px;
 * null when the file is not an image the decoder reads.
 */
fun loadBitmap(context: Context, uri: Uri): Bitmap? =
    try {
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, uri), DownsamplingHeaderListener())
    } catch (e: IOException) {
        null
    }

/**
 * The crop dialog for a picked image: the frame is aspectRatio wide for 1 high (1 for the avatar,
 * 0.8 for gallery photos); the image is dragged and zoomed (1–4×) inside it. "Готово" crops to a
 * 720 px wide JPEG and hands its bytes to onCropped; onDismiss closes without a crop.
 */
@Composable
fun getImage(uri: Uri, aspectRatio: Float, onDismiss: () -> Unit, onCropped: (ByteArray) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val bitmap = remember(uri) { mutableStateOf<ImageBitmap?>(null) }
    val error = remember(uri) { mutableStateOf<String?>(null) }
    val busy = remember(uri) { mutableStateOf(false) }
    val scale = remember(uri) { mutableFloatStateOf(1f) }
    val offsetX = remember(uri) { mutableFloatStateOf(0f) }
    val offsetY = remember(uri) { mutableFloatStateOf(0f) }
    LaunchedEffect(uri) { loadImage(error, context, uri, bitmap, scale, offsetX, offsetY) }
    val frameWidth = 240.dp
    val frameHeight = frameWidth / aspectRatio
    val density = LocalDensity.current
    val widthPx = with(density) { frameWidth.toPx() }
    val heightPx = with(density) { frameHeight.toPx() }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            CropDialogContent(widthPx, heightPx, bitmap, busy, error, scale, offsetX, offsetY, onCropped, scope)
                .invoke(currentComposer, 0)
        },
        dismissButton = { TextButton(onClick = onDismiss, content = DISMISS_BUTTON) },
        title = { ExtraScreenEntries.CropScreenTitleEntry(currentComposer, 0) },
        text = { ProfileStatusContent(frameWidth, frameHeight, error, bitmap, offsetX, offsetY, scale)() },
    )
}
