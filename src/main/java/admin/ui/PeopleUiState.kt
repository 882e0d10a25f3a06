/*
 * Holds everything a people screen shows in one immutable value: search filters as raw strings,
 * the page with its page, pages and total counters, several profile lists, and flags for loading,
 * errors, notices and Plus gating. As a data class it can be changed by copy with only the
 * differing fields, and the no-argument constructor gives the starting value with loading true and
 * page 1 of 1.
 */
package admin.ui

import ru.renvivex.android.data.home.ElementHint
import ru.renvivex.android.data.people.PublicProfile

/**
 * Filter fields such as ageMin, ageMax and compatMin are strings, so the empty starting value and
 * any typed text can be held without parsing.
 */
data class PeopleUiState(
	val loading: Boolean,
	val loadingMore: Boolean,
	val query: String,
	val region: String,
	val gender: String,
	val ageMin: String,
	val ageMax: String,
	val compatMin: String,
	val element: String,
	val compatMode: CompatMode,
	val viewerGender: Int?,
	val needsGenderSetup: Boolean,
	val filtersExpanded: Boolean,
	val items: List<PublicProfile>,
	val favorites: List<PublicProfile>,
	val interests: List<PublicProfile>,
	val pendingScores: Set<String>,
	val page: Int,
	val pages: Int,
	val total: Int,
	val compatAvailable: Boolean,
	val compatReason: String?,
	val isPlus: Boolean,
	val elementHint: ElementHint?,
	val error: String?,
	val needsPlus: Boolean,
	val tab: PeopleTab,
	val notice: String?,
	val recommendations: List<PublicProfile>,
	val lastPage: Boolean,
	val compatMinInvalid: Boolean,
) {
	/**
	 * The state at start, before saved filters are read back: search tab, romance mode, men.
	 */
	constructor() : this(
		loading = true,
		loadingMore = false,
		query = "",
		region = "",
		gender = "1",
		ageMin = "",
		ageMax = "",
		compatMin = "",
		element = "",
		compatMode = CompatMode.Romance,
		viewerGender = null,
		needsGenderSetup = false,
		filtersExpanded = false,
		items = emptyList(),
		favorites = emptyList(),
		interests = emptyList(),
		pendingScores = emptySet(),
		page = 1,
		pages = 1,
		total = 0,
		compatAvailable = false,
		compatReason = null,
		isPlus = false,
		elementHint = null,
		error = null,
		needsPlus = false,
		tab = SearchTab.SEARCH,
		notice = null,
		recommendations = emptyList(),
		lastPage = false,
		compatMinInvalid = false,
	)
}
