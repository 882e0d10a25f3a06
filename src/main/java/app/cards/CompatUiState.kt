package app.cards

import ru.renvivex.android.data.calc.ChartPlanUsage
import ru.renvivex.android.data.compat.AiSummaryResponse
import ru.renvivex.android.data.compat.GroupCompatResponse

/**
 * UI state of the compatibility screen.
 */
data class CompatUiState(
    val loading: Boolean,
    val charts: List<Any>,
    val aId: String?,
    val bId: String?,
    val primaryChartId: String?,
    val viewerGender: Int?,
    val mode: AdminSection,
    val analysisMode: BackEventReader,
    val groupAnalysisMode: CompatMode,
    val groupIds: Set<Any>,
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
    val result: Map<Any, Any?>?,
    val aiSummary: AiSummaryResponse?,
    val icebreakers: List<Any>,
    val icebreakersLoading: Boolean,
    val shareUrl: String?,
    val shareBusy: Boolean,
    val error: String?,
)
