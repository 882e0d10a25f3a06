package app.media2

import app.compat.ui2.parseMediaTypeOrNull
import app.net.ByteArrayRequestBody
import app.net.PhotoRequest
import app.net.internal.checkOffsetAndCount
import app.ui.compose.createFormDataPart

internal fun avatarJpegUpload(bytes: ByteArray, uploadAsAvatar: Boolean): PhotoRequest {
    val mediaType = parseMediaTypeOrNull("image/jpeg")
    checkOffsetAndCount(bytes.size, 0, bytes.size)
    val body = ByteArrayRequestBody(
        mediaType,
        bytes.size,
        bytes,
    )
    // uploadAsAvatar only changes the part's file name, and the bytes are always sent as
    // image/jpeg.
    val fileName = if (uploadAsAvatar) "avatar.jpg" else "photo.jpg"
    return createFormDataPart(fileName, body)
}
