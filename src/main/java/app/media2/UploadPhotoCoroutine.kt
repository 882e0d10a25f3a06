/*
 * Sends a prepared multipart part to photosApi.uploadPhoto and returns its result.
 */
package app.media2

import okhttp3.MultipartBody

suspend fun ProfileViewModel.uploadPhotoCoroutine(part: MultipartBody.Part) =
    photosApi.uploadPhoto(part)
