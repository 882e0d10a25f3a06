package app.ui.compose

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * One uploaded file as the multipart "file" field.
 */
fun createFormDataPart(fileName: String, body: RequestBody): MultipartBody.Part =
    MultipartBody.Part.createFormData("file", fileName, body)
