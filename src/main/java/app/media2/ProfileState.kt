package app.media2

import ru.renvivex.android.data.home.ChartListItem
import ru.renvivex.android.data.profile.AccountProfile
import ru.renvivex.android.data.profile.GalleryPhoto

/**
 * The account screen's state. The jobs spell some fields two or three ways (loading / isLoading,
 * total / photoMax / maxPhotos, infoMessage / successMessage / statusMessage); each spelling is
 * another name for the same field, and copy takes every spelling.
 */
class ProfileState(
    val isLoading: Boolean = false,
    val profile: AccountProfile? = null,
    val charts: List<ChartListItem> = emptyList(),
    val photos: List<GalleryPhoto> = emptyList(),
    // How many gallery photos the server allows.
    val photoMax: Int = 24,
    val isUploading: Boolean = false,
    val isSaving: Boolean = false,
    val errorMessage: String? = null,
    val statusMessage: String? = null,
    // The remembered account tab, and whether it has been read yet.
    val selectedIndex: Int = 0,
    val scrollEnabled: Boolean = false,
) {
    val loading: Boolean get() = isLoading
    val total: Int get() = photoMax
    val maxPhotos: Int get() = photoMax
    val infoMessage: String? get() = statusMessage
    val successMessage: String? get() = statusMessage

    // An upload or a save is running; the pickers wait for it.
    val isBusy: Boolean get() = isUploading || isSaving || isLoading
    val photosLoading: Boolean get() = isBusy

    // The main photo is the first of the gallery's order.
    val primaryPhoto: String? get() = photos.firstOrNull()?.id

    fun copy(
        isLoading: Boolean = this.isLoading,
        loading: Boolean = isLoading,
        profile: AccountProfile? = this.profile,
        charts: List<ChartListItem> = this.charts,
        photos: List<GalleryPhoto> = this.photos,
        photoMax: Int = this.photoMax,
        total: Int = photoMax,
        isUploading: Boolean = this.isUploading,
        isSaving: Boolean = this.isSaving,
        errorMessage: String? = this.errorMessage,
        statusMessage: String? = this.statusMessage,
        infoMessage: String? = statusMessage,
        successMessage: String? = infoMessage,
        selectedIndex: Int = this.selectedIndex,
        scrollEnabled: Boolean = this.scrollEnabled,
    ): ProfileState =
        ProfileState(
            isLoading = loading,
            profile = profile,
            charts = charts,
            photos = photos,
            photoMax = total,
            isUploading = isUploading,
            isSaving = isSaving,
            errorMessage = errorMessage,
            statusMessage = successMessage,
            selectedIndex = selectedIndex,
            scrollEnabled = scrollEnabled,
        )
}
