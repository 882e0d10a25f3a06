/*
 * Wraps the ordered photo ids in a ReorderPhotosRequest and sends it through
 * photosApi.reorderPhotos.
 */
package app.media2

import ru.renvivex.android.data.profile.ReorderPhotosRequest

suspend fun ProfileViewModel.reorderPhotosRequestCoroutine(photoIds: List<String>) =
    photosApi.reorderPhotos(ReorderPhotosRequest(photoIds))
