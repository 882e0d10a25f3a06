/*
 * Drives the people search screen. It loads the account's plan and gender, restores the saved
 * filters and tab, and then requests the first page of profiles. Each page request first writes
 * the current filters to peopleFiltersStore, and pages after the first are appended to the list.
 * When a page arrives, compatibility scores for the selected mode are fetched in a separate
 * coroutine and written into the items, recommendations and favorites lists. All screen state
 * lives in one PeopleUiState flow, and each change replaces it with a copy.
 */
package admin.ui

import app.home.api.HomeApi
import result.ApiResult
import result.AuthErrorKind
import network.safeApiCall as apiCall
import app.people.api.PeopleApi
import app.profile.api.ProfileApi
import app.settings.TabStore
import app.navigation.DispatchingReference
import app.navigation.FocusStateAction
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.renvivex.android.data.home.ElementHint
import ru.renvivex.android.data.people.CompatScoresRequest
import ru.renvivex.android.data.home.HomeSummary
import ru.renvivex.android.data.people.ProfileSearchResponse
import ru.renvivex.android.data.people.PublicProfile
import ru.renvivex.android.data.profile.AccountProfile

@HiltViewModel
class PeopleSearchViewModel @Inject constructor(
    internal val api: PeopleApi,
    private val homeApi: HomeApi,
    private val profileApi: ProfileApi,
    internal val sectionTabs: TabStore,
    @ApplicationContext internal val context: Context,
) : ViewModel() {
    /**
     * These are the preference keys for the saved filters. The age and score limits are stored as
     * integers and the other filters as strings, so restoreFilters and loadProfiles must convert
     * between text and Int.
     */
    private val queryKey = stringPreferencesKey("q")
    private val regionKey = stringPreferencesKey("region")
    private val genderKey = stringPreferencesKey("gender")
    private val ageMinKey = intPreferencesKey("ageMin")
    private val ageMaxKey = intPreferencesKey("ageMax")
    private val compatMinKey = intPreferencesKey("compatMin")
    private val elementKey = stringPreferencesKey("element")
    private val compatModeKey = stringPreferencesKey("compatMode")

    /**
     * uiState is this same mutable flow, and state is a read-only view of it.
     */
    private val _uiState = MutableStateFlow(PeopleUiState())
    val uiState: MutableStateFlow<PeopleUiState> = _uiState
    val state: StateFlow<PeopleUiState> = _uiState.asStateFlow()

    init {
        // The order matters. The summary sets isPlus before loadProfiles decides whether the
        // compatibility minimum is locked, and the filters are restored before page 1 is requested
        // so that the request uses them.
        viewModelScope.launch {
            loadHomeSummary()
            restoreFilters(loadAccountTier())
            loadProfiles(1)
        }
    }

    private suspend fun loadHomeSummary() {
        // On failure the state is left unchanged, so isPlus and elementHint keep their current
        // values.
        when (val result = apiCall(true) { homeApi.loadHomeSummary() }) {
            is ApiResult.Success -> {
                val summary: HomeSummary = result.value
                val element: ElementHint? = summary.elementHint
                // Only the exact plan string "premium" counts as a premium account; any other plan
                // leaves isPlus false.
                val isPremium = summary.onboarding.plan.plan == "premium"
                _uiState.value =
                    _uiState.value.copy(
                        isPlus = isPremium,
                        elementHint =
                            element?.takeIf {
                                // A hint without a Russian day-master element is dropped, so
                                // elementHint becomes null.
                                !it.dayMasterElementRu.isNullOrBlank()
                            },
                    )
            }
            is ApiResult.Failure -> Unit
        }
    }

    private suspend fun loadAccountTier(): Int? {
        when (val result = apiCall(true) { profileApi.loadProfile() }) {
            is ApiResult.Success -> {
                val profile: AccountProfile = result.value
                val tier = profile.gender
                // The method returns the profile's gender only when it is 0 or 1. Any other value,
                // or a failed call, gives null, which restoreFilters treats as a viewer who still
                // needs to set a gender.
                if (tier == 0 || tier == 1) {
                    return tier
                }
            }
            is ApiResult.Failure -> Unit
        }
        return null
    }

    /**
     * Reads back the filters saved by the last search and the last people tab; a filter never
     * saved keeps its default, and the gender defaults to the opposite of the viewer's.
     */
    private suspend fun restoreFilters(viewerGender: Int?) {
        val prefs = context.peopleFiltersStore.data.first()
        // The tab is read with "search" as its fallback, and any unrecognised value also maps to
        // SEARCH.
        val tab = when (sectionTabs.readPeopleTab("search")) {
            "favorites" -> SearchTab.FAVORITES
            "interests" -> SearchTab.INTERESTS
            else -> SearchTab.SEARCH
        }
        _uiState.value = _uiState.value.copy(
            viewerGender = viewerGender,
            needsGenderSetup = viewerGender == null,
            query = prefs[queryKey] ?: "",
            region = prefs[regionKey] ?: "",
            gender = prefs[genderKey] ?: if (viewerGender == 1) "0" else "1",
            ageMin = prefs[ageMinKey]?.toString() ?: "",
            ageMax = prefs[ageMaxKey]?.toString() ?: "",
            compatMin = prefs[compatMinKey]?.toString() ?: "",
            element = prefs[elementKey] ?: "",
            compatMode = CompatMode.entries.firstOrNull { it.key == prefs[compatModeKey] } ?: CompatMode.Romance,
            tab = tab,
        )
        if (tab != SearchTab.SEARCH) viewModelScope.launch { LoadProfilesJob(this@PeopleSearchViewModel) }
    }

    /**
     * The mode chosen last is kept with the other filters.
     */
    suspend fun compatLookupBlock(mode: CompatMode) {
        // Only the stored preference changes here; the UI state's compatMode is not updated by
        // this call.
        context.peopleFiltersStore.edit { prefs -> prefs[compatModeKey] = mode.key }
    }

    fun setQuery(query: String) { DispatchingReference(1, this, PeopleSearchViewModel::class.java, "setQuery", "setQuery(Ljava/lang/String;)V", 0, 9)(query) }

    fun setTab(tab: SearchTab) { DispatchingReference(1, this, PeopleSearchViewModel::class.java, "setTab", "setTab(Ladmin/ui/SearchTab;)V", 0, 10)(tab) }

    fun setRegion(region: String) { DispatchingReference(1, this, PeopleSearchViewModel::class.java, "setRegion", "setRegion(Ljava/lang/String;)V", 0, 11)(region) }

    fun setGender(gender: String) { DispatchingReference(1, this, PeopleSearchViewModel::class.java, "setGender", "setGender(Ljava/lang/String;)V", 0, 12)(gender) }

    fun setCompatMode(mode: CompatMode) { DispatchingReference(1, this, PeopleSearchViewModel::class.java, "setCompatMode", "setCompatMode(Ladmin/ui/CompatMode;)V", 0, 13)(mode) }

    fun setAgeMin(ageMin: String) { DispatchingReference(1, this, PeopleSearchViewModel::class.java, "setAgeMin", "setAgeMin(Ljava/lang/String;)V", 0, 14)(ageMin) }

    fun setAgeMax(ageMax: String) { DispatchingReference(1, this, PeopleSearchViewModel::class.java, "setAgeMax", "setAgeMax(Ljava/lang/String;)V", 0, 15)(ageMax) }

    fun setCompatMin(score: String) { DispatchingReference(1, this, PeopleSearchViewModel::class.java, "setCompatMin", "setCompatMin(Ljava/lang/String;)V", 0, 16)(score) }

    fun setElement(element: String) { DispatchingReference(1, this, PeopleSearchViewModel::class.java, "setElement", "setElement(Ljava/lang/String;)V", 0, 17)(element) }

    fun resetFilters() { FocusStateAction(0, this, PeopleSearchViewModel::class.java, "resetFilters", "resetFilters()V", 0, 3)() }

    fun loadMore() { FocusStateAction(0, this, PeopleSearchViewModel::class.java, "loadMore", "loadMore()V", 0, 4)() }

    fun clearCompatFilter() { FocusStateAction(0, this, PeopleSearchViewModel::class.java, "clearCompatFilter", "clearCompatFilter()V", 0, 5)() }

    fun toggleFilters() { FocusStateAction(0, this, PeopleSearchViewModel::class.java, "toggleFilters", "toggleFilters()V", 0, 6)() }

    fun loadPage(page: Int) {
        viewModelScope.launch { loadProfiles(page) }
    }

    /**
     * Loads one page of search results. Page 1 replaces the list and later pages extend it, then
     * compatibility scores are fetched for the new slugs.
     */
    private suspend fun loadProfiles(page: Int) {
        // Once lastPage is set, no request is sent. The loading flags are cleared so that no
        // spinner is left showing.
        if (_uiState.value.lastPage) {
            _uiState.value = _uiState.value.copy(loading = false, loadingMore = false)
            return
        }
        val current = _uiState.value
        // The minimum compatibility filter needs a premium account; without one it is dropped from the request
        val compatMinLocked = current.compatMin.isNotBlank() && !current.isPlus
        if (compatMinLocked) {
            // The filter panel is collapsed and needsPlus is raised before the request, so the
            // upgrade prompt appears while the page loads.
            _uiState.value = current.copy(filtersExpanded = false, error = null, needsPlus = true)
        }
        // The filters are saved before the request, even when the request fails, so the next
        // launch restores the values that were last searched.
        context.peopleFiltersStore.edit { prefs ->
            prefs[queryKey] = current.query
            prefs[regionKey] = current.region
            prefs[genderKey] = current.gender
            for ((key, text) in listOf(
                ageMinKey to current.ageMin,
                ageMaxKey to current.ageMax,
                compatMinKey to current.compatMin,
            )) {
                // A limit is saved only if it parses as an Int. For example, "25" is stored as 25,
                // while "" or "abc" removes the key, so it comes back as an empty field.
                val number = text.toIntOrNull()
                if (number != null) prefs[key] = number else prefs.remove(key)
            }
            prefs[elementKey] = current.element
            prefs[compatModeKey] = current.compatMode.key
        }
        // Page 1 sets the full-screen loading flag; any later page sets only loadingMore.
        val loadingMore = page > 1
        _uiState.value =
            _uiState.value.copy(
                loading = !loadingMore,
                loadingMore = loadingMore,
                error = null,
                needsPlus = compatMinLocked,
            )
        // Blank or non-numeric text becomes null here, and that null value is passed to the API.
        val gender = current.gender.toIntOrNull()
        val ageMin = current.ageMin.toIntOrNull()
        val ageMax = current.ageMax.toIntOrNull()
        val compatMin =
            if (compatMinLocked) {
                null
            } else {
                current.compatMin.toIntOrNull()
            }
        when (
            val result =
                apiCall(true) {
                    api.loadProfiles(
                        current.query,
                        current.region,
                        gender,
                        ageMin,
                        ageMax,
                        compatMin,
                        current.element,
                        current.compatMode.key,
                        page,
                    )
                }
        ) {
            is ApiResult.Success -> {
                val response: ProfileSearchResponse = result.value
                // Later pages are appended to the items held when the response arrives, not to the
                // snapshot taken before the request.
                val merged = if (page == 1) response.items else _uiState.value.items + response.items
                _uiState.value =
                    _uiState.value.copy(
                        loading = false,
                        loadingMore = false,
                        items =
                            if (page == 1) {
                                // First-page scores are cleared here, and appendResults then
                                // fetches scores for every slug on that page again.
                                merged.map { it.copy(compatScore = null) }
                            } else {
                                merged
                            },
                        page = response.page,
                        pages = response.totalPages,
                        total = response.total,
                        compatAvailable = response.compatEnabled,
                        compatReason = response.compatReason,
                        notice = response.notice,
                        needsPlus = compatMinLocked,
                    )
                // Profiles without a slug are skipped when scores are requested.
                appendResults(response.items.mapNotNull { it.slug }, firstPage = page == 1)
            }
            is ApiResult.Failure -> {
                // A payment error is recognised either by its kind or by HTTP status 402. In that
                // case the error message is hidden and the upgrade prompt is shown; any other
                // failure shows its message and clears needsPlus.
                val isPayment = result.error.kind == AuthErrorKind.PaymentRequired ||
                    result.error.status == 402
                _uiState.value =
                    _uiState.value.copy(
                        loading = false,
                        loadingMore = false,
                        error = if (isPayment) null else result.error.message,
                        needsPlus = isPayment,
                    )
            }
        }
    }

    /**
     * Fills in compatibility scores for the given slugs under the current mode. Cached scores are
     * used where every slug has one, and the server is asked otherwise.
     */
    fun appendResults(slugs: List<String>, firstPage: Boolean) {
        // Nothing happens when there are no slugs or when the last search response reported
        // compatibility as unavailable.
        if (slugs.isEmpty() || !_uiState.value.compatAvailable) return
        val key = _uiState.value.compatMode.key
        // Profiles that have no score yet for the selected compatibility mode
        val missing =
            slugs.filter { slug ->
                val state = _uiState.value
                // A slug found in none of the three lists is also counted as missing.
                val profile =
                    (state.items + state.recommendations + state.favorites).firstOrNull { it.slug == slug }
                profile == null || profile.compatScores?.containsKey(key) != true
            }
        // For example, on page 2, if every new slug already has a cached score for the mode, those
        // scores are copied into compatScore and no request is made.
        if (missing.isEmpty() && !firstPage) {
            val state = _uiState.value
            _uiState.value =
                state.copy(
                    items = state.items.map { applyCompatForName(key, it) },
                    recommendations = state.recommendations.map { applyCompatForName(key, it) },
                    favorites = state.favorites.map { applyCompatForName(key, it) },
                )
            return
        }
        // On the first page, all slugs are fetched again, because the first
        // page's scores were cleared.
        val toLoad = if (firstPage) slugs else missing
        // The slugs are marked pending before the request starts, so the UI can show that their
        // scores are loading.
        _uiState.value = _uiState.value.copy(pendingScores = _uiState.value.pendingScores + toLoad)
        viewModelScope.launch {
            // The mode key is taken when appendResults is called, so a mode change during the
            // request still applies scores for the earlier mode.
            val result = apiCall(true) { api.loadCompatScores(CompatScoresRequest(toLoad, key)) }
            // The pending marks are removed whether the request succeeds or fails.
            _uiState.value = _uiState.value.copy(pendingScores = _uiState.value.pendingScores - toLoad.toSet())
            if (result is ApiResult.Success) {
                val scores: Map<String, Double> = result.value.scores
                // A profile missing from the response keeps its current compatScore rather than
                // being cleared.
                val withScore = { profile: PublicProfile ->
                    val score = profile.slug?.let { scores[it] }
                    if (score == null) profile else profile.copy(compatScore = score)
                }
                val state = _uiState.value
                _uiState.value =
                    state.copy(
                        items = state.items.map(withScore),
                        recommendations = state.recommendations.map(withScore),
                        favorites = state.favorites.map(withScore),
                    )
            }
        }
    }

    companion object {
        /**
         * This keeps the profile's existing compatScore when no cached score exists for the given
         * name.
         */
        fun applyCompatForName(name: String, profile: PublicProfile): PublicProfile {
            val score = profile.compatScores?.get(name)
            return if (score == null) profile else profile.copy(compatScore = score)
        }

        /**
         * Unlike applyCompatForName, this always overwrites compatScore and sets it to null when
         * the mode has no cached score.
         */
        fun applyCompatForKey(key: CompatMode, profile: PublicProfile): PublicProfile {
            return profile.copy(compatScore = profile.compatScores?.get(key.key))
        }
    }
}
