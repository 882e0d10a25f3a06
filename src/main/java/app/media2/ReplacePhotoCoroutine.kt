/*
 * Replaces one photo while keeping its place in the list. It deletes the old photo on the server,
 * uploads the new bytes as a JPEG part, then resends the order so the new photo takes the old
 * index. isSaving is cleared on every path that set it. An upload failure reloads the list from
 * the server, or falls back to the saved list without the deleted photo. notifyRefresh runs only
 * when the upload succeeds.
 */
package app.media2

import result.ApiResult
import network.safeApiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProfileViewModel.replacePhotoCoroutine(photoId: String, bytes: ByteArray) {
    val savedPhotos = mutableState.value.photos
    val index = savedPhotos.indexOfFirst { it.photoId == photoId }
    // A photo id that is not in the current list ends the call here with no state change.
    if (index < 0) return

    mutableState.value = mutableState.value.copy(isSaving = true, errorMessage = null)
    when (val fetched = safeApiCall(true) { fetchProfileCoroutine(photoId) }) {
        is ApiResult.Failure -> {
            mutableState.value = mutableState.value.copy(isSaving = false, errorMessage = fetched.error.message)
            return
        }
        is ApiResult.Success -> Unit
    }

    val upload = withContext(Dispatchers.IO) { photoJpegPartCoroutine(bytes) }
    when (val uploaded = safeApiCall(true) { uploadPhotoCoroutine(upload) }) {
        is ApiResult.Failure -> {
            mutableState.value = mutableState.value.copy(
                photos = (safeApiCall(true) { loadPhotosCoroutine() } as? ApiResult.Success)?.value?.items
                    ?: savedPhotos.filterNot { it.photoId == photoId },
                isSaving = false,
                errorMessage = uploaded.error.message,
            )
            return
        }
        is ApiResult.Success -> {
            // Example: photos [a,b,c], replacing b at index 1, give [a,c], and the new photo is
            // inserted at 1 to make [a,new,c]. coerceIn keeps the index within 0..size. A null
            // photo is left out.
            val nextPhotos = savedPhotos.filterNot { it.photoId == photoId }.toMutableList()
            // Put the uploaded photo back where the old one was
            uploaded.value.photo?.let { nextPhotos.add(index.coerceIn(0, nextPhotos.size), it) }
            // If the reorder fails, the local nextPhotos order is still shown, with both an error
            // message and a success message set.
            when (val reordered = safeApiCall(true) { reorderPhotosRequestCoroutine(nextPhotos.map { photo -> photo.photoId }) }) {
                is ApiResult.Success -> mutableState.value = mutableState.value.copy(
                    photos = reordered.value.items,
                    isSaving = false,
                    successMessage = "Фото обновлено",
                )
                is ApiResult.Failure -> mutableState.value = mutableState.value.copy(
                    photos = nextPhotos,
                    isSaving = false,
                    errorMessage = reordered.error.message,
                    successMessage = "Фото загружено",
                )
            }
        }
    }
    notifyRefresh()
}
