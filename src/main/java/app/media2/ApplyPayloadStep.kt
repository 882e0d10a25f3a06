/*
 * Sends a prepared multipart part to the view model's avatar upload call.
 */
package app.media2

import okhttp3.MultipartBody.Part as PhotoRequest

internal suspend fun applyPayloadStep(vm: ProfileViewModel, ap: PhotoRequest) = vm.photosApi.uploadAvatar(ap)
