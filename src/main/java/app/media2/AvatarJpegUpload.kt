/*
 * Wraps the whole byte array as an image/jpeg body and returns it as a named multipart form part.
 */
package app.media2

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MultipartBody.Part as PhotoRequest
import app.ui.compose.createFormDataPart

internal fun avatarJpegUpload(bytes: ByteArray, uploadAsAvatar: Boolean): PhotoRequest {
    val mediaType = "image/jpeg".toMediaTypeOrNull()
    val body = bytes.toRequestBody(
        mediaType,
        0,
        bytes.size,
    )
    // Only the file name differs between avatar and ordinary photo uploads.
    val fileName = if (uploadAsAvatar) "avatar.jpg" else "photo.jpg"
    return createFormDataPart(fileName, body)
}
