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
        phone = phone,
        firstName = firstName.ifBlank { null },
        lastName = lastName.ifBlank { null },
        nick = nickname.ifBlank { null },
        city = city,
        bio = bio,
        isPublic = isPublic,
        isNotificationsOn = isNotificationsOn,
        birthday = birthday,
        gender = gender,
    ),
)
