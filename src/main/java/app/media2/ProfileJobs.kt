package app.media2

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.home.api.HomeApi
import app.profile.api.ProfileApi
import app.session.ProfileRefreshBus
import app.settings.TabStore
import network.safeApiCall
import result.ApiResult
import ru.renvivex.android.data.profile.GalleryPhoto

// The account screen's loads and the jobs its buttons start, beside the ones in their own files.

suspend fun fetchProfile(api: ProfileApi) = api.loadProfile()

suspend fun fetchCharts(api: HomeApi) = api.fetchCharts()

/**
 * Reloads quietly (no loader) whenever some screen reports a profile change.
 */
internal suspend fun ProfileViewModel.ObserveProfileRefresh(bus: ProfileRefreshBus) {
    bus.events.collect { loadProfile(false) }
}

/**
 * Reads the remembered account tab once; scrollEnabled then lets the pager move to it.
 */
internal suspend fun ProfileViewModel.ObserveSectionTabs(tabStore: TabStore) {
    val index = tabStore.readAccountTab()
    mutableState.value = mutableState.value.copy(selectedIndex = index, scrollEnabled = true)
}

internal suspend fun ProfileViewModel.deletePhotoCoroutine(photoId: String) {
    mutableState.value = mutableState.value.copy(isSaving = true, errorMessage = null)
    when (val result = safeApiCall(true) { photosApi.deletePhoto(photoId) }) {
        is ApiResult.Success -> {
            mutableState.value = mutableState.value.copy(
                photos = result.value.items,
                isSaving = false,
                successMessage = "Фото удалено",
            )
            notifyRefresh()
        }
        is ApiResult.Failure -> mutableState.value = mutableState.value.copy(
            isSaving = false,
            errorMessage = result.error.message,
        )
    }
}

/**
 * Picks one image for the avatar (then the crop).
 */
internal fun openAvatarPicker(
    page: Int,
    singleLauncher: ManagedActivityResultLauncher<*, *>,
    multipleLauncher: ManagedActivityResultLauncher<*, *>,
    target: MutableState<String?>,
) {
    PickerActionRunnable(page, singleLauncher, multipleLauncher, target, 1).invoke()
}

/**
 * Picks gallery photos: one goes through the crop, several are uploaded as they are.
 */
internal fun openPhotoPicker(
    page: Int,
    singleLauncher: ManagedActivityResultLauncher<*, *>,
    multipleLauncher: ManagedActivityResultLauncher<*, *>,
    target: MutableState<String?>,
) {
    PickerActionRunnable(page, singleLauncher, multipleLauncher, target, 0).invoke()
}

// The gallery jobs read GalleryPhoto's fields under these names too.
internal val GalleryPhoto.photoId: String get() = id
internal val GalleryPhoto.photoModerationStatus: String? get() = moderationStatus
internal val GalleryPhoto.photoShowPending: Boolean? get() = showPending
internal val GalleryPhoto.photoRejectionReason: String? get() = rejectionReason
