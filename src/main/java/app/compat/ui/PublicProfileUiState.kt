/*
 * Holds the whole public profile screen state as an immutable data class. The lambdas in this
 * package update it by replacing uiState.value with a copy that changes only some fields.
 * ProfileLoadStartLambda sets loading and clears old results, and LoadProfileScreenLambda fills
 * profile, viewerGender and compatMode. LoadChartPlanLambda sets the AI and plan fields, and
 * ReportResultLambda writes info or error. The no-argument constructor gives the initial state.
 */
package app.compat.ui

import admin.ui.CompatMode
import ru.renvivex.android.data.calc.ChartPlanUsage
import ru.renvivex.android.data.compat.AiSummaryResponse
import ru.renvivex.android.data.people.PublicProfile

data class PublicProfileUiState(
    val loading: Boolean,
    val profile: PublicProfile?,
    val viewerGender: Int?,
    val compatMode: CompatMode,
    val score: Int?,
    val scoreLoading: Boolean,
    val scoreError: String?,
    val compatAvailable: Boolean?,
    val compatReason: String?,
    val compat: Map<String, Any>?,
    val compatLoading: Boolean,
    val ai: AiSummaryResponse?,
    val aiLoading: Boolean,
    val aiError: String?,
    val aiActive: Boolean,
    val aiComingSoon: Boolean,
    val planUsage: ChartPlanUsage?,
    val planLimit: Int?,
    val error: String?,
    val info: String?,
    val openedThreadId: String?,
) {
    /**
     * The state before the first load: loading, nothing known yet, romance mode.
     */
    constructor() : this(
        loading = true,
        profile = null,
        viewerGender = null,
        compatMode = CompatMode.Romance,
        score = null,
        scoreLoading = false,
        scoreError = null,
        compatAvailable = null,
        compatReason = null,
        compat = null,
        compatLoading = false,
        ai = null,
        aiLoading = false,
        aiError = null,
        aiActive = false,
        aiComingSoon = false,
        planUsage = null,
        planLimit = null,
        error = null,
        info = null,
        openedThreadId = null,
    )
}
