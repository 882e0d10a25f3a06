/*
 * Sends a prepared multipart part to the view model's ordinary photo upload call.
 */
package app.media2

import okhttp3.MultipartBody.Part as PhotoRequest

internal suspend fun submitPayloadStep(vm: ProfileViewModel, sub: PhotoRequest) = vm.photosApi.uploadPhoto(sub)
