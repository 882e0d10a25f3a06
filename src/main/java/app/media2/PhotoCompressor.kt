/*
 * Turns picked image URIs into JPEG byte arrays for upload, handling them one at a time. Each
 * image is decoded, scaled to cover a fixed 720 by 900 frame, and encoded. Images that fail to
 * decode or encode are left out, so the result can be shorter than the input and its positions
 * need not match the URIs.
 */
package app.media2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import app.media.loadBitmap as decodeBitmap
import java.io.ByteArrayOutputStream
import kotlin.math.max

suspend fun PhotoCompressor(
    uris: List<Uri>,
    context: Context
): List<ByteArray> {
    val compressed = mutableListOf<ByteArray>()
    for (uri in uris) {
        // A null here comes from a failed decode or a failed compress, and that image is skipped.
        val bytes = compressForUpload(context, uri)
        if (bytes != null) {
            compressed += bytes
        }
    }
    return compressed
}

// Center-crops the image onto a 720px wide 4:5 black canvas and encodes it as JPEG.
private fun compressForUpload(context: Context, uri: Uri): ByteArray? {
    val bitmap = decodeBitmap(context, uri) ?: return null
    val targetWidth = 720f
    // 720 / 0.8 gives 900, the height of the 4:5 frame.
    var targetHeight = (targetWidth / 0.8f).toInt()
    if (targetHeight < 1) {
        targetHeight = 1
    }
    val target = Bitmap.createBitmap(720, targetHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(target)
    canvas.drawColor(Color.BLACK)
    val height = targetHeight.toFloat()
    // Here max picks the cover scale. A 1440x1440 image gives max(0.5, 0.625) = 0.625, so it
    // becomes 900x900 and is shifted by (720 - 900) / 2 = -90 horizontally, cropping 90 px from
    // each side.
    val scale = max(targetWidth / bitmap.width, height / bitmap.height)
    val scaledWidth = bitmap.width * scale
    val scaledHeight = bitmap.height * scale
    val matrix = Matrix()
    matrix.setScale(scale, scale)
    matrix.postTranslate((targetWidth - scaledWidth) / 2.0f, (height - scaledHeight) / 2.0f)
    canvas.drawBitmap(bitmap, matrix, null)
    if (bitmap != target) {
        bitmap.recycle()
    }
    val stream = ByteArrayOutputStream()
    // Quality 88. The bitmap is recycled after encoding, so only the bytes survive.
    val success = target.compress(Bitmap.CompressFormat.JPEG, 88, stream)
    target.recycle()
    return if (success) stream.toByteArray() else null
}
