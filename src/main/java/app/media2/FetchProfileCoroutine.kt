/*
 * Deletes the photo with the given id through photosApi.deletePhoto and returns its result.
 */
package app.media2

suspend fun ProfileViewModel.fetchProfileCoroutine(photoId: String) =
    photosApi.deletePhoto(photoId)
