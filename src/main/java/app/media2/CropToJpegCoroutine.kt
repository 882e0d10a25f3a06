/*
 * Renders the part of an image visible in a pan-and-zoom view into a 720-pixel-wide JPEG.
 * cropToJpeg reads the current scale and offsets, rebuilds where the bitmap sits inside the view,
 * scales that layout into output pixels, draws it onto a black canvas and compresses the result.
 * CropToJpegCoroutine wraps the same call in a suspend lambda for withContext, casting its
 * FloatState arguments to MutableFloatState.
 */
package app.media2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope

internal fun cropToJpeg(
    source: ImageBitmap,
    viewWidth: Float,
    viewHeight: Float,
    scaleState: MutableFloatState,
    offsetXState: MutableFloatState,
    offsetYState: MutableFloatState,
): ByteArray? {
    val scale = scaleState.floatValue
    val ox = offsetXState.floatValue
    val oy = offsetYState.floatValue
    // The output is 720 px wide and keeps the view's aspect ratio.
    val outW = 720
    // The output height follows the view's aspect ratio, so a 360×480 view gives 480 / 360 × 720 =
    // 960. coerceAtLeast(1) keeps createBitmap from getting a zero height for very wide views.
    val outH = (viewHeight / viewWidth * 720f).toInt().coerceAtLeast(1)
    val output = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    canvas.drawColor(android.graphics.Color.BLACK)

    val bmp = source.asAndroidBitmap()
    // Taking the larger ratio makes the image cover the whole view. For a 1000×500 bitmap in a
    // 360×480 view, the ratios are 0.36 and 0.96, so baseScale is 0.96.
    val baseScale = maxOf(viewWidth / bmp.width, viewHeight / bmp.height)
    val drawScale = baseScale * scale
    val factor = outW.toFloat() / viewWidth
    val dstWidth = bmp.width * drawScale * factor
    val dstHeight = bmp.height * drawScale * factor
    // The image is centred in view coordinates, then shifted by the pan offset, and only then
    // converted to output pixels by factor. For a 360-wide view, factor is 2.
    val left = ((viewWidth - bmp.width * drawScale) / 2f + ox) * factor
    val top = ((viewHeight - bmp.height * drawScale) / 2f + oy) * factor

    val matrix = Matrix()
    // Each axis scale equals drawScale × factor, so the matrix maps the bitmap to the same place
    // it had in the view.
    matrix.setScale(dstWidth / bmp.width, dstHeight / bmp.height)
    matrix.postTranslate(left, top)
    canvas.drawBitmap(bmp, matrix, null)

    val out = ByteArrayOutputStream()
    val ok = output.compress(Bitmap.CompressFormat.JPEG, 88, out)
    // The JPEG bytes are already in the stream, so the output bitmap can be freed before
    // returning.
    output.recycle()
    return if (ok) out.toByteArray() else null
}

/**
 * The crop as a coroutine body, for withContext: the pan and zoom states are the crop preview's
 * (ProfileStatusContent), which are mutable.
 */
internal fun CropToJpegCoroutine(
    source: ImageBitmap,
    viewWidth: Float,
    viewHeight: Float,
    scaleState: FloatState,
    offsetXState: FloatState,
    offsetYState: FloatState,
): suspend CoroutineScope.() -> ByteArray? = {
    cropToJpeg(
        source,
        viewWidth,
        viewHeight,
        scaleState as MutableFloatState,
        offsetXState as MutableFloatState,
        offsetYState as MutableFloatState,
    )
}
