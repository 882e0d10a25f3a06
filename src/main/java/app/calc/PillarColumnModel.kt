package app.calc

/**
 * One column of the pillar table. Only ganZhi may be null; a missing text is an empty string and
 * missing hidden stems an empty list.
 */
data class PillarColumnModel(
    val key: String,
    val labelRu: String,
    val labelZh: String,
    val ganZhi: String?,
    val stem: String,
    val branch: String,
    val stemElement: String,
    val stemElementRu: String,
    val stemPolarity: String,
    val branchElement: String,
    val branchElementRu: String,
    val branchPolarity: String,
    val animal: String,
    val stemPinyin: String,
    val branchPinyin: String,
    val stemGodRu: String,
    val stemAbbr: String,
    val branchGodRu: String,
    val branchAbbr: String,
    val hiddenStems: List<HiddenStem>,
    val qiPhase: String,
    val naYin: String,
    val isVoid: Boolean,
    val stars: List<String>,
)

/**
 * A stem hidden in a pillar's branch: the stem, its element (English key), and its ten-god name
 * and abbreviation; the texts are empty when unknown.
 */
data class HiddenStem(
    val stem: String,
    val element: String,
    val godRu: String,
    val abbr: String,
)
