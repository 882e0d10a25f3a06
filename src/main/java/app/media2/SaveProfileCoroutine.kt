/*
 * Sends the profile form through updateProfileCoroutine inside safeApiCall and writes the outcome
 * into mutableState. On success, the returned profile replaces the stored one, errorMessage is
 * cleared, a success message is set and notifyRefresh runs. On failure only errorMessage changes,
 * so the earlier profile and successMessage stay, and isSaving is never touched.
 */
package app.media2

import result.ApiResult
import network.safeApiCall

suspend fun ProfileViewModel.saveProfileCoroutine(
    firstName: String,
    lastName: String,
    nickname: String,
    phone: String,
    city: String,
    bio: String,
    isPublic: Boolean,
    isNotificationsOn: Boolean,
    birthday: String,
    gender: String,
) {
    when (
        val result = safeApiCall(true) {
            updateProfileCoroutine(
                firstName = firstName,
                lastName = lastName,
                nickname = nickname,
                phone = phone,
                city = city,
                bio = bio,
                isPublic = isPublic,
                isNotificationsOn = isNotificationsOn,
                birthday = birthday,
                gender = gender,
            )
        }
    ) {
        is ApiResult.Success -> {
            mutableState.value = mutableState.value.copy(
                profile = result.value,
                errorMessage = null,
                successMessage = "Сохранено",
            )
            notifyRefresh()
        }
        is ApiResult.Failure -> {
            mutableState.value = mutableState.value.copy(errorMessage = result.error.message)
        }
    }
}
