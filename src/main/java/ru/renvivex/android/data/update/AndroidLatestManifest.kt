/*
 * Describes the newest Android release as a serializable record, pairing snake_case JSON keys with
 * the Kotlin properties they fill.
 */
package ru.renvivex.android.data.update

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent JSON keys still decode.
 */
@Serializable
data class AndroidLatestManifest(
    @SerialName("version_code") val versionCode: Int = 0,
    @SerialName("version_name") val versionName: String = "",
    @SerialName("apk_url") val apkUrl: String = "https://downloads.example/app-android.apk",
    val force: Boolean = false,
    @SerialName("title_ru") val titleRu: String = "Доступно обновление Nimbus",
    @SerialName("changelog_ru") val changelogRu: List<String> = emptyList(),
)
