/*
 * Holds one decoded home summary payload that groups onboarding, luck, guides, favorites,
 * notifications, interests, dates, chat and newcomer profiles.
 */
package ru.renvivex.android.data.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.renvivex.android.data.people.PublicProfile

/**
 * Every property has a default, so keys absent from the input decode as empty objects, empty lists
 * or null.
 */
@Serializable
data class HomeSummary(
    val onboarding: Onboarding = Onboarding(),
    val luck: LuckNow = LuckNow(),
    @SerialName("element_hint") val elementHint: ElementHint? = null,
    @SerialName("day_guide") val dayGuide: DayGuide? = null,
    @SerialName("month_guide") val monthGuide: MonthGuide? = null,
    @SerialName("year_guide") val yearGuide: MonthGuide? = null,
    @SerialName("decade_guide") val decadeGuide: MonthGuide? = null,
    val favorites: HomeFavorites = HomeFavorites(),
    val notifications: HomeNotifications = HomeNotifications(),
    val interests: HomeInterests = HomeInterests(),
    val dates: HomeDates = HomeDates(),
    val chat: HomeChat = HomeChat(),
    val newcomers: List<PublicProfile> = emptyList(),
)
