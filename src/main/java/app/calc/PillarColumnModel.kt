package app.calc

/**
 * Key and both labels are required; isVoid and stars are always present, while every other field
 * may be null.
 */
data class PillarColumnModel(
    val key: String,
    val labelRu: String,
    val labelZh: String,
    val ganZhi: String?,
    val stem: String?,
    val branch: String?,
    val stemElement: String?,
    val stemElementRu: String?,
    val stemPolarity: String?,
    val branchElement: String?,
    val branchElementRu: String?,
    val branchPolarity: String?,
    val animal: String?,
    val stemPinyin: String?,
    val branchPinyin: String?,
    val stemGod: String?,
    val stemGodAbbr: String?,
    val branchGod: String?,
    val branchGodAbbr: String?,
    val hidden: List<String>?,
    val qiPhase: String?,
    val naYin: String?,
    val isVoid: Boolean,
    val stars: List<String>,
)
