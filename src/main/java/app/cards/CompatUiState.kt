package app.cards

import admin.ui.CompatMode
import kotlinx.serialization.json.JsonObject
import ru.renvivex.android.data.calc.ChartPlanUsage
import ru.renvivex.android.data.compat.AiSummaryResponse
import ru.renvivex.android.data.compat.GroupCompatResponse
import ru.renvivex.android.data.home.ChartListItem

/**
 * UI state of the compatibility screen.
 */
data class CompatUiState(
    val loading: Boolean,
    val charts: List<ChartListItem>,
    val aId: String?,
    val bId: String?,
    val primaryChartId: String?,
    val viewerGender: Int?,
    val mode: CompatTab,
    val analysisMode: DateGoal,
    val groupAnalysisMode: CompatMode,
    val groupIds: Set<String>,
    val groupResult: GroupCompatResponse?,
    val groupLoading: Boolean,
    val isPlus: Boolean,
    val manualPartner: Boolean,
    val profileSlug: String,
    val useProfile: Boolean,
    val partnerDate: String,
    val partnerTime: String,
    val partnerGender: Int,
    val usage: ChartPlanUsage?,
    val aiActive: Boolean,
    val aiComingSoon: Boolean,
    val result: JsonObject?,
    val aiSummary: AiSummaryResponse?,
    val icebreakers: List<String>,
    val icebreakersLoading: Boolean,
    val shareUrl: String?,
    val shareBusy: Boolean,
    val error: String?,
    val icebreakersError: String?,
    val showUpgradeModal: Boolean,
) {
    /**
     * The screen's first state: loading, the pair tab in romance mode, the group tab in business
     * mode, partner B from a saved chart.
     */
    constructor() : this(
        loading = true,
        charts = emptyList(),
        aId = null,
        bId = null,
        primaryChartId = null,
        viewerGender = null,
        mode = CompatTab.Pair,
        analysisMode = DateGoal.Romance,
        groupAnalysisMode = CompatMode.Business,
        groupIds = emptySet(),
        groupResult = null,
        groupLoading = false,
        isPlus = false,
        manualPartner = false,
        profileSlug = "",
        useProfile = false,
        partnerDate = "",
        partnerTime = "",
        partnerGender = 1,
        usage = null,
        aiActive = false,
        aiComingSoon = false,
        result = null,
        aiSummary = null,
        icebreakers = emptyList(),
        icebreakersLoading = false,
        shareUrl = null,
        shareBusy = false,
        error = null,
        icebreakersError = null,
        showUpgradeModal = false,
    )
}
