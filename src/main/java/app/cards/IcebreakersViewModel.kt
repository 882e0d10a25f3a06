/*
 * Hilt view model behind the compatibility and icebreakers screens. All screen data lives in one
 * CompatUiState flow; extension functions in the same package read and replace it. The init block
 * starts the chart load. Most setters and actions are routed through DispatchingReference or
 * FocusStateAction objects. loadSummary tries a dedicated endpoint first, then falls back to the
 * generic summary, and caches the result by query.
 */
package app.cards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import calc.CalcApi
import compat.CompatApi
import dagger.hilt.android.lifecycle.HiltViewModel
import app.home.api.HomeApi
import app.navigation.DispatchingReference
import app.navigation.FocusStateAction
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import network.safeApiCall
import app.profile.api.ProfileApi
import result.ApiResult.Failure
import result.ApiResult.Success
import ru.renvivex.android.data.compat.AiSummaryResponse
import ru.renvivex.android.data.compat.CompatRequest

@HiltViewModel
class IcebreakersViewModel @Inject constructor(
    internal val api: CompatApi,
    internal val homeApi: HomeApi,
    internal val calcApi: CalcApi,
    internal val profileApi: ProfileApi,
) : ViewModel() {

    /**
     * Internal so that the extension functions in this package can replace the state; each update
     * copies the whole value.
     */
    internal val _uiState = MutableStateFlow(CompatUiState())
    /**
     * This exposes the mutable flow itself, while state below is the read-only view of the same
     * flow.
     */
    val uiState: MutableStateFlow<CompatUiState> = _uiState
    val state: StateFlow<CompatUiState> = _uiState.asStateFlow()

    /**
     * Written only by loadSummary, and only when a non-null mockQuery is passed.
     */
    internal var cachedQuery: String? = null
    internal var cachedSummary: AiSummaryResponse? = null

    init {
        launchChartStateLoad()
    }

    /**
     * Example: viewer gender 1 with a manual partner of gender 1 gives true; in profile mode the
     * partner gender is null, so the result is false; an unknown viewer gender is always false.
     */
    fun isCurrentChartSelected(): Boolean {
        val me = _uiState.value.viewerGender ?: return false
        val selectedGender = when {
            _uiState.value.manualPartner -> _uiState.value.partnerGender
            _uiState.value.useProfile -> null
            else -> _uiState.value.charts.firstOrNull { it.id == _uiState.value.bId }?.gender
        }
        return selectedGender == me
    }

    /**
     * A failure, or a success with blank display text, on the dedicated endpoint falls through to
     * fetchSummary below.
     */
    suspend fun loadSummary(request: CompatRequest, mockQuery: String?): AiSummaryResponse? {
        when {
            // A profile slug takes precedence over chart ids when both are present.
            !request.bProfileSlug.isNullOrBlank() -> {
                when (val r = safeApiCall(true) { api.fetchCompatByProfile(request) }) {
                    is Success -> {
                        val summary = r.value
                        val text = summary.displayText()
                        if (!text.isNullOrBlank()) {
                            if (mockQuery != null) {
                                cachedQuery = mockQuery
                                cachedSummary = summary
                            }
                            return summary
                        }
                    }
                    is Failure -> Unit
                }
            }
            // Both chart ids must be non-blank to use the by-name endpoint.
            !request.aChartId.isNullOrBlank() && !request.bChartId.isNullOrBlank() -> {
                when (val byName = safeApiCall(true) { api.fetchCompatByName(request) }) {
                    is Success -> {
                        val summary = byName.value
                        val text = summary.displayText()
                        if (!text.isNullOrBlank()) {
                            if (mockQuery != null) {
                                cachedQuery = mockQuery
                                cachedSummary = summary
                            }
                            return summary
                        }
                    }
                    is Failure -> Unit
                }
            }
        }
        // This is the last resort: a blank summary is still returned but not cached, and a failure
        // yields null.
        return when (val res = safeApiCall(true) { api.fetchSummary(request) }) {
            is Success -> {
                val summary = res.value
                if (mockQuery != null && !summary.displayText().isNullOrBlank()) {
                    cachedQuery = mockQuery
                    cachedSummary = summary
                }
                summary
            }
            is Failure -> null
        }
    }

    /**
     * Each setter also clears error, so a stale message disappears after any edit.
     */
    fun setMode(mode: CompatTab) {
        _uiState.value = _uiState.value.copy(mode = mode, error = null)
    }

    fun setPartnerDate(date: String) {
        _uiState.value = _uiState.value.copy(partnerDate = date, error = null)
    }

    fun setPartnerTime(time: String) {
        _uiState.value = _uiState.value.copy(partnerTime = time, error = null)
    }

    /**
     * Each of these wraps the argument in a DispatchingReference built from this instance, a name,
     * a signature string and an index, then invokes it.
     */
    fun setPartnerGender(gender: Int) { DispatchingReference(1, this, IcebreakersViewModel::class.java, "setPartnerGender", "setPartnerGender(I)V", 0, 0)(gender) }

    fun setAnalysisMode(goal: DateGoal) { DispatchingReference(1, this, IcebreakersViewModel::class.java, "setAnalysisMode", "setAnalysisMode(Ladmin/ui/CompatMode;)V", 0, 1)(goal) }

    fun setGroupAnalysisMode(filter: ChatFilter) { DispatchingReference(1, this, IcebreakersViewModel::class.java, "setGroupAnalysisMode", "setGroupAnalysisMode(Ladmin/ui/CompatMode;)V", 0, 2)(filter) }

    fun selectA(id: String) { DispatchingReference(1, this, IcebreakersViewModel::class.java, "selectA", "selectA(Ljava/lang/String;)V", 0, 3)(id) }

    fun selectB(id: String) { DispatchingReference(1, this, IcebreakersViewModel::class.java, "selectB", "selectB(Ljava/lang/String;)V", 0, 4)(id) }

    fun toggleGroupId(id: String) { DispatchingReference(1, this, IcebreakersViewModel::class.java, "toggleGroupId", "toggleGroupId(Ljava/lang/String;)V", 0, 5)(id) }

    fun setPartnerSource(source: InviteSource) { DispatchingReference(1, this, IcebreakersViewModel::class.java, "setPartnerSource", "setPartnerSource(Lapp/cards/InviteSource;)V", 0, 6)(source) }

    fun setProfileSlug(slug: String) { DispatchingReference(1, this, IcebreakersViewModel::class.java, "setProfileSlug", "setProfileSlug(Ljava/lang/String;)V", 0, 7)(slug) }

    /**
     * Same pattern with FocusStateAction and no argument.
     */
    fun calculate() { FocusStateAction(0, this, IcebreakersViewModel::class.java, "calculate", "calculate()V", 0, 0)() }

    fun calculateGroup() { FocusStateAction(0, this, IcebreakersViewModel::class.java, "calculateGroup", "calculateGroup()V", 0, 1)() }

    fun loadIcebreakers() { FocusStateAction(0, this, IcebreakersViewModel::class.java, "loadIcebreakers", "loadIcebreakers()V", 0, 2)() }

    /**
     * An anonymous link to the result for charts A and B; only two saved charts can be shared.
     */
    fun createShareLink() {
        // The launched job receives this snapshot, so later state changes do not reach it; a
        // missing aId or bId returns without doing anything.
        val s = _uiState.value
        val aId = s.aId ?: return
        val bId = s.bId ?: return
        viewModelScope.launch { ShareLinkJob(this@IcebreakersViewModel, aId, bId, s).load() }
    }
}
