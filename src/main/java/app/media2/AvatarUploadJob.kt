/*
 * Uploads an image either as the profile avatar or as an added photo, marking the view model's
 * state as uploading first. The bytes are prepared on the IO dispatcher, then sent through one of
 * two steps wrapped in safeApiCall. Success merges the response into state with a
 * moderation-dependent status message and signals the refresh bus. Failure clears the uploading
 * flag and stores the error message.
 */
package app.media2

import network.safeApiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.ApiResult.Failure
import result.ApiResult.Success
import ru.renvivex.android.data.profile.AvatarUploadResponse
import ru.renvivex.android.data.profile.PhotoUploadResponse

suspend fun AvatarUploadJob(viewModel: ProfileViewModel, isAvatar: Boolean, imageBytes: ByteArray) {
    // Clears any earlier error so the screen shows only this upload's outcome.
    viewModel.mutableState.value = viewModel.mutableState.value.copy(
        isUploading = true,
        errorMessage = null,
    )
    // The same prepared request feeds both branches; only the step that sends it differs.
    val request = withContext(Dispatchers.IO) { avatarJpegUpload(imageBytes, isAvatar) }

    if (isAvatar) {
        val result = safeApiCall(true) { applyPayloadStep(viewModel, request) }
        when (result) {
            is Success -> {
                val profile = result.value as AvatarUploadResponse
                val status = viewModel.mutableState.value
                val current = status.profile
                // Rejection wins over pending: a rejected avatar reports its reason, falling back
                // to the default text when the reason is null.
                val status2 = profile.avatarModerationStatus == "rejected"
                val status3 = profile.avatarShowPending == true
                val status4 =
                    when {
                        status2 ->
                            "Аватар отклонён: ${profile.avatarRejectionReason ?: "не подходит"}"
                        status3 ->
                            "Аватар на модерации — его увидят другие после проверки"
                        else -> "Аватар обновлён"
                    }
                // If no profile is loaded yet, profile stays null and only the flags and message
                // change; a null avatarUrl keeps the old URL.
                viewModel.mutableState.value =
                    status.copy(
                        profile =
                            current?.copy(
                                avatarUrl = profile.avatarUrl ?: current.avatarUrl,
                                avatarModerationStatus = profile.avatarModerationStatus,
                                avatarShowPending = status3,
                                avatarRejectionReason = profile.avatarRejectionReason,
                            ),
                        isUploading = false,
                        statusMessage = status4,
                    )
                viewModel.notifyRefresh()
            }
            is Failure ->
                viewModel.mutableState.value =
                    viewModel.mutableState.value.copy(
                        isUploading = false,
                        errorMessage = result.error.message,
                    )
        }
        return
    }

    val result2 = safeApiCall(true) { submitPayloadStep(viewModel, request) }
    when (result2) {
        is Success -> {
            val profile2 = result2.value as PhotoUploadResponse
            val status5 = viewModel.mutableState.value
            val status6 = profile2.photo
            val status7 =
                when {
                    // Same order as the avatar branch; a null photo falls through to the generic
                    // added message and leaves the list unchanged.
                    status6?.photoModerationStatus == "rejected" ->
                        "Фото отклонено: ${status6.photoRejectionReason ?: "не подходит"}"
                    status6 != null && status6.photoShowPending == true ->
                        "Фото на модерации — его увидят другие после проверки"
                    else -> "Фото добавлено"
                }
            viewModel.mutableState.value =
                status5.copy(
                    photos = if (status6 != null) status5.photos + status6 else status5.photos,
                    isUploading = false,
                    statusMessage = status7,
                )
            // Both success paths notify the bus; failures do not.
            viewModel.notifyRefresh()
        }
        is Failure ->
            viewModel.mutableState.value =
                viewModel.mutableState.value.copy(
                    isUploading = false,
                    errorMessage = result2.error.message,
                )
    }
}
