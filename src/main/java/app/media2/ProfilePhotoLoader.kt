/*
 * Runs PhotoCompressor on the IO dispatcher, then calls onResult back in the caller's context, and
 * only when at least one image was encoded.
 */
package app.media2

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProfilePhotoLoader(
    onResult: (List<ByteArray>) -> Unit,
    uris: List<Uri>,
    context: Context
) {
    val compressed = withContext(Dispatchers.IO) {
        PhotoCompressor(uris, context)
    }
    if (compressed.isNotEmpty()) {
        onResult(compressed)
    }
}
