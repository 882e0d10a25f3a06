/*
 * Maps the form fields onto a ProfileUpdate for profileApi.updateProfile. A blank first name, last
 * name or nickname becomes null. Phone, city, isNotificationsOn, birthday and gender fill
 * primaryChartId, region, searchHidden, chartLang and depthLevel unchanged.
 */
package app.media2

import ru.renvivex.android.data.profile.ProfileUpdate

suspend fun ProfileViewModel.updateProfileCoroutine(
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
) = profileApi.updateProfile(
    ProfileUpdate(
        primaryChartId = phone,
        firstName = firstName.ifBlank { null },
        lastName = lastName.ifBlank { null },
        displayName = nickname.ifBlank { null },
        region = city,
        bio = bio,
        profilePublic = isPublic,
        searchHidden = isNotificationsOn,
        chartLang = birthday,
        depthLevel = gender,
    ),
)
