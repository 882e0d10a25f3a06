package app.media2

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the picked image on the IO dispatcher into bitmapHolder and reports failures through
 * errorMessage. It then resets the crop viewport so a new image never keeps the previous pan or
 * zoom.
 */
suspend fun loadImage(
    errorMessage: MutableState<String?>,
    context: Context,
    uri: Uri,
    bitmapHolder: MutableState<ImageBitmap?>,
    scaleState: MutableFloatState,
    offsetXState: MutableFloatState,
    offsetYState: MutableFloatState,
) {
    // The error is cleared first, so the check after loading only sees errors raised by this load.
    errorMessage.value = null
    val result: ImageBitmap? = withContext(Dispatchers.IO) {
        (BitmapLoadCoroutine(context, uri, errorMessage, null) as suspend CoroutineScope.() -> ImageBitmap?)(this)
    }
    bitmapHolder.value = result
    // The generic message is set only when the loader returned no bitmap and also set no message
    // of its own.
    if (bitmapHolder.value == null && errorMessage.value == null) {
        errorMessage.value = "Не удалось открыть изображение. Попробуйте JPEG или PNG."
    }
    // Start the viewport unzoomed and centred.
    scaleState.floatValue = 1f
    offsetXState.floatValue = 0f
    offsetYState.floatValue = 0f
}
