/*
 * Returns photosApi.getPhotos(); replacePhotoCoroutine reloads the photo list with it after a
 * failed upload.
 */
package app.media2

suspend fun ProfileViewModel.loadPhotosCoroutine() =
    photosApi.getPhotos()
