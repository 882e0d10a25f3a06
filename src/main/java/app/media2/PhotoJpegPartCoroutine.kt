/*
 * Wraps all of the given bytes as an image/jpeg request body and passes it with "photo.jpg" to
 * createFormDataPart.
 */
package app.media2

import app.ui.compose.createFormDataPart
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun photoJpegPartCoroutine(bytes: ByteArray) =
    createFormDataPart("photo.jpg", bytes.toRequestBody("image/jpeg".toMediaTypeOrNull(), 0, bytes.size))
