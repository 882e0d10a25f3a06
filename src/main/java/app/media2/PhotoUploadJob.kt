/*
 * Uploads JPEG byte arrays one at a time and updates the view model's state with progress, each
 * returned photo and a final summary. It then reloads the full photo list and requests a refresh
 * when at least one upload succeeded.
 */
package app.media2

import network.safeApiCall
import result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.renvivex.android.data.profile.PhotoUploadResponse
import ru.renvivex.android.data.profile.PhotosResponse

internal suspend fun photoUploadJob(vm: ProfileViewModel, photos: List<ByteArray>) {
    vm.mutableState.value = vm.mutableState.value.copy(loading = true, errorMessage = null)
    var success = 0
    var failed = 0
    photos.forEachIndexed { index, bytes ->
        vm.mutableState.value = vm.mutableState.value.copy(
            infoMessage = "Загрузка ${index + 1} из ${photos.size}",
        )
        // Only building the part switches to the IO dispatcher, and each upload finishes before
        // the next starts, so the progress counter follows list order.
        val part = withContext(Dispatchers.IO) {
            avatarJpegUpload(bytes, false)
        }
        // A success whose response has no photo still counts as a success but adds nothing to the
        // list.
        when (val res = safeApiCall(true) { vm.photosApi.uploadPhoto(part) }) {
            is ApiResult.Success -> {
                (res.value as PhotoUploadResponse).photo?.let { added ->
                    vm.mutableState.value = vm.mutableState.value.copy(
                        photos = vm.mutableState.value.photos + added,
                    )
                }
                success++
            }
            is ApiResult.Failure -> failed++
        }
    }
    // If the reload fails, the existing photos and total are kept.
    val list = (safeApiCall(true) { vm.photosApi.getPhotos() } as? ApiResult.Success)?.value as PhotosResponse?
    val cur = vm.mutableState.value
    vm.mutableState.value = cur.copy(
        photos = list?.items ?: cur.photos,
        total = list?.max ?: cur.total,
        loading = false,
        errorMessage = when {
            success == 0 -> "Не удалось загрузить фото"
            else -> null
        },
        infoMessage = when {
            // For example, two successes and one failure give no error and a mixed summary, while
            // zero successes give only the error.
            success > 0 && failed == 0 ->
                if (success == 1) "Фото добавлено" else "Добавлено фото: $success"
            success > 0 -> "Добавлено $success, ошибок $failed"
            else -> null
        },
    )
    if (success > 0) {
        vm.notifyRefresh()
    }
}
