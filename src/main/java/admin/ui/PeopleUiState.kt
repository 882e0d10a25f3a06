package admin.ui

import ru.renvivex.android.data.home.ElementHint
import ru.renvivex.android.data.people.PublicProfile

/**
 * The age and compatibility bounds are kept as Strings, so they must be parsed wherever they are
 * used as numbers.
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
	val interests: List<String>,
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
)
