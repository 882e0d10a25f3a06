/*
 * Extension helpers for image loading: closing without checked exceptions, MIME lookup from a URL,
 * asset URI detection and turning a G_2 into an Int.
 */
package app.media

import A3.w_2
import Q.G_2
import X1.a_2
import X1.f_2
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.Closeable

@JvmField
val HARDWARE_BITMAP_CONFIG: Bitmap.Config = Bitmap.Config.HARDWARE

@JvmField
val EMPTY_HEADERS: w_2 = w_2(ArrayList<String>(20).toTypedArray())

fun Closeable.closeQuietly() {
    try {
        close()
    } catch (e: RuntimeException) {
        // Unchecked exceptions still propagate to the caller.
        throw e
    } catch (e: Exception) {
        // Checked exceptions on close are ignored.
    }
}

fun MimeTypeMap.getMimeTypeFromUrl(url: String?): String? {
    if (url != null && !url.isBlank()) {
        // Fragment and query are cut first, so "a/b.png?x=1#f" yields the extension "png".
        val path = url.substringBefore('#').substringBefore('?')
        return getMimeTypeFromExtension(path.substringAfterLast('/').substringAfterLast('.', ""))
    }
    return null
}

fun Uri.isAssetUri(): Boolean {
    return scheme == "file" && pathSegments.firstOrNull() == "android_asset"
}

fun G_2.toPx(scale: f_2): Int {
    if (this is a_2) {
        return a
    }
    // Other values take an extreme picked by the ordinal of scale; higher ordinals throw.
    return when (scale.ordinal) {
        0 -> Int.MIN_VALUE
        1 -> Int.MAX_VALUE
        else -> throw H1.c_2()
    }
}
