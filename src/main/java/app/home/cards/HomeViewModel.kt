/*
 * Gathers the home summary, the viewer's profile, daily picks and match of the day into one
 * HomeUiState flow. Construction starts three coroutines: one restores the hub tab, one runs a
 * first load with a spinner, and one reloads silently on each ProfileRefreshBus event. Each load
 * filters people through isEligible and checks a generation counter, so a load overtaken by a
 * newer one writes nothing.
 */
package app.home.cards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.TabStore
import network.safeApiCall
import result.ApiResult.Failure
import result.ApiResult.Success
import app.session.ProfileRefreshBus
import dagger.hilt.android.lifecycle.HiltViewModel
import app.home.api.HomeApi
import app.people.api.PeopleApi
import app.profile.api.ProfileApi
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.renvivex.android.data.people.PublicProfile

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val api: HomeApi,
    private val profileApi: ProfileApi,
    private val peopleApi: PeopleApi,
    private val profileRefreshBus: ProfileRefreshBus,
    private val sectionTabs: TabStore,
) : ViewModel() {

    /**
     * Starts as loading with no data, so a spinner shows until the first load finishes.
     */
    private val _uiState = MutableStateFlow(
        HomeUiState(
            loading = true,
            summary = null,
            error = null,
            primaryChartId = null,
            viewerGender = null,
            viewerAge = null,
            dailyPicks = emptyList(),
            matchOfDay = null,
            hubTab = 0,
        ),
    )
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * Each load takes the next value and writes only if no later load has started since.
     */
    private var loadGeneration = 0

    init {
        viewModelScope.launch {
            val validated = sectionTabs.validateTab("people")
            _uiState.value = _uiState.value.copy(
                hubTab = if (validated == "chart") 1 else 0,
            )
        }
        viewModelScope.launch {
            load(showSpinner = true)
        }
        viewModelScope.launch {
            profileRefreshBus.events.collect {
                load(showSpinner = false)
            }
        }
    }

    fun switchSectionTab(tab: Int) {
        // Any index other than 1, such as 2 or -1, falls back to people.
        val target = if (tab == 1) "chart" else "people"
        if (target != "people" && target != "chart") return
        // The chosen tab shows at once; the store only remembers it for the next start.
        _uiState.value = _uiState.value.copy(hubTab = if (target == "chart") 1 else 0)
        viewModelScope.launch {
            sectionTabs.write(target)
        }
    }

    fun refreshSilently() {
        viewModelScope.launch {
            load(showSpinner = false)
        }
    }

    private suspend fun load(showSpinner: Boolean) {
        val generation = ++loadGeneration
        // A silent load keeps loading and any earlier error as they are until its result arrives.
        if (showSpinner) _uiState.value = _uiState.value.copy(loading = true, error = null)
        // The four calls run one after another; only the summary decides success, and the others
        // fall back to null or an empty list.
        val summaryResult = safeApiCall(refreshOnUnauthorized = true) { api.loadHomeSummary() }
        val profileResult = safeApiCall(refreshOnUnauthorized = true) { profileApi.loadProfile() }
        val dailyPicksResult = safeApiCall(refreshOnUnauthorized = true) { peopleApi.getDailyPicks(limit = 6) }
        val motdResult = safeApiCall(refreshOnUnauthorized = true) { peopleApi.getMatchOfDay() }

        val profile = (profileResult as? Success)?.value
        val viewerGender = profile?.gender
        // Age is the current year minus the birth year, ignoring whether the birthday has passed;
        // with no birth year, age stays null and isEligible skips its age rule.
        val viewerAge = profile?.birthYear?.let {
            val nowYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
            nowYear - it
        }

        var dailyPicks = (dailyPicksResult as? Success)
            ?.value?.items?.filter { isEligible(it, viewerGender, viewerAge) }
            ?: emptyList()
        val match = (motdResult as? Success)?.value
        // The match is dropped if its profile lacks a slug or fails isEligible, or if the reason
        // is blank.
        val motdProfile = match?.match?.takeIf {
            !it.slug.isNullOrBlank() && isEligible(it, viewerGender, viewerAge)
        }
        val motdReason: String? = match?.whyToday
        val matchOfDay = if (motdProfile != null && !motdReason.isNullOrBlank()) {
            MatchOfDay(reason = motdReason, profile = motdProfile)
        } else {
            null
        }
        // Only the most recently started load writes its result.
        if (generation != loadGeneration) return
        // On failure only loading and error change, so summary, picks and match keep their last
        // successful values.
        when (val result = summaryResult) {
            is Success -> _uiState.value = _uiState.value.copy(
                loading = false,
                summary = result.value,
                error = null,
                primaryChartId = profile?.primaryChartId,
                viewerGender = viewerGender,
                viewerAge = viewerAge,
                dailyPicks = dailyPicks,
                matchOfDay = matchOfDay,
            )
            is Failure -> _uiState.value = _uiState.value.copy(loading = false, error = result.error.message)
        }

    }

    /**
     * Whether a profile card may be shown to this viewer. For a viewer of
     * gender 0 or 1 the card needs a known gender that differs from the
     * viewer's; for a viewer of known age the card needs a known age below
     * the viewer's.
     */
    private fun isEligible(profile: PublicProfile, viewerGender: Int?, viewerAge: Int?): Boolean {
        // With viewer gender 0 and age 30, a card with gender 1 and age 25 passes, while gender 0,
        // no gender or age 30 fails.
        if (viewerGender == 0 || viewerGender == 1) {
            val gSelf = profile.gender ?: return false
            if (gSelf == viewerGender) return false
        }
        if (viewerAge != null) {
            val a = profile.age
            if (a == null) return false
            if (a >= viewerAge) return false
        }
        return true
    }

}
