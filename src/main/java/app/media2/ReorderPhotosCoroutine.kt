/*
 * Applies a new photo order to mutableState right away with isSaving set, then sends the ids to
 * the server. Success takes the server's list, and failure restores the saved order and sets
 * errorMessage.
 */
package app.media2

import result.ApiResult
import network.safeApiCall

suspend fun ProfileViewModel.reorderPhotosCoroutine(photoIds: List<String>) {
    val savedPhotos = mutableState.value.photos
    // Ids with no matching photo are dropped, so the list gets shorter and the size check below
    // stops the call.
    val reordered = photoIds.mapNotNull { id -> savedPhotos.firstOrNull { it.photoId == id } }
    // Only apply the new order when every current photo is still accounted for
    if (reordered.size != savedPhotos.size) return

    mutableState.value = mutableState.value.copy(photos = reordered, isSaving = true)
    when (val result = safeApiCall(true) { reorderPhotosRequestCoroutine(photoIds) }) {
        is ApiResult.Success -> mutableState.value = mutableState.value.copy(photos = result.value.items, isSaving = false)
        is ApiResult.Failure -> mutableState.value = mutableState.value.copy(
            photos = savedPhotos,
            isSaving = false,
            errorMessage = result.error.message,
        )
    }
}
