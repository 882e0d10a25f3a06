/*
 * Serves as the result callback for an image picker and routes each result by the current value of
 * targetState. Byte results go to the avatar, replace or default callback. A uri list either
 * leaves a single uri in resultState for later handling or starts loading several uris in a
 * coroutine.
 */
package app.media2

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Mode 0 handles picked image bytes; any other mode handles picked gallery uris.
internal class PhotoPickHandler(
    private val mode: Int,
    private val targetState: MutableState<String>,
    private val resultState: MutableState<Any?>,
    private val onAvatar: (Any?) -> Unit,
    private val scope: Any?,
    private val context: Any?,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                val bytes = result as ByteArray
                val target = targetState.value
                // The pending result is cleared before any callback runs, so it is cleared even
                // when a blank replace index drops the bytes.
                resultState.value = null
                when {
                    target == "avatar" -> onAvatar(bytes)
                    target.startsWith("replace:") -> {
                        // For example "replace:3" passes "3" and the bytes to the callback held in
                        // context, while "replace:" alone does nothing.
                        val index = target.removePrefix("replace:")
                        if (index.isNotBlank()) {
                            @Suppress("UNCHECKED_CAST")
                            (context as (String, ByteArray) -> Unit).invoke(index, bytes)
                        }
                    }
                    else -> {
                        // Any other target, including "gallery" left by the single-uri branch,
                        // sends the bytes to the callback held in scope.
                        @Suppress("UNCHECKED_CAST")
                        (scope as (Any?) -> Unit).invoke(bytes)
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val uris = result as List<Uri>
                if (uris.isNotEmpty()) {
                    if (uris.size == 1) {
                        targetState.value = "gallery"
                        resultState.value = uris.first()
                    } else {
                        // With two or more uris, ProfilePhotoLoader runs in a coroutine launched
                        // on scope, so here scope must be a CoroutineScope and context a Context.
                        val loader: suspend CoroutineScope.() -> Unit = { ProfilePhotoLoader(onAvatar, uris, context as Context) }
                        (scope as CoroutineScope).launch(block = loader)
                    }
                }
            }
        }
    }
}
