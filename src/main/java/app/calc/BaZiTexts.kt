package app.calc

/**
 * BaZiTexts — словари подписей и пояснений для карты и хелперы выбора текста.
 *
 * Содержимое:
 * - Тексты по ключам (`notesByKey`, `aliases`)
 * - Подписи сущностей (стихии, стволы/ветви, столпы и т.д.)
 * - Хелперы: выбор текста, полярность, стихии
 * - Локализация ключей (`localizeKey`)
 */
object BaZiTexts {
	private val notesByKey: Map<String, String> = CalendarTables.tenGodsOverview

    private val aliases: Map<String, String> = CalendarTables.tenGodsDetails
    val labels: Map<String, String> = CalendarTables.lifeStages

    /** Пояснения о качестве энергии стихий. */
    val energyQualities: Map<String, String> = CalendarTables.fiveElementsCycle

    /** Подписи с частями через «·»; русская часть — вторая. */
    private val bilingualNames: Map<String, String> = CalendarTables.tenGodsChinese
    private val elementNames: Map<String, String> = mapOf(
        "wood" to "Дерево",
        "fire" to "Огонь",
        "earth" to "Земля",
        "metal" to "Металл",
        "water" to "Вода"
    )
    /** Русские названия столпов. */
    private val russianNames: Map<String, String> = CalendarTables.pillarLabels

    /** Короткие пояснения по столпам. */
    private val pillarDescriptions: Map<String, String> = mapOf(
        "year" to "Годовой столп — широкий фон жизни: наследие, ранние годы (примерно до 16), род и место, откуда вы вышли.",
        "month" to "Месячный столп — среда и ресурс: родители, карьера, социальный сезон (примерно 16–32 года).",
        "day" to "Дневной столп — центр карты: вы сами и близкий партнёр (примерно 32–48 лет). Ствол дня — хозяин дня.",
        "hour" to "Часовой столп — реализация и потомки: дети, проекты, ученики, поздние годы (после ~48–52)."
    )

    /** Пояснения к пустоте в каждом столпе. */
    val pillarShadows: Map<String, String> = mapOf(
        "year" to "При пустоте семья и корни часто «не как у всех»: раньше отделение от рода, легче сменить место, наследство приходит в нестандартной форме — или почти не проявляется.",
        "month" to "При пустоте связь с родителями или начальством прерывистая, карьера идёт своим путём (фриланс, смена направлений), чужие оценки давят меньше.",
        "day" to "При пустоте ощущение «я не такой»: дистанция даже в близости, союз может быть поздним или с паузами. Тело чувствительнее к еде, климату, ритму — бережнее к себе.",
        "hour" to "При пустоте детей может быть немного или они «особенные»; проекты вспыхивают волнами. Поздние годы чаще про смыслы, наставничество и творчество, чем про накопление."
    )

	val cycleNotes: Map<String, String> = CalendarTables.starNames

    /** Подписи столпов на китайском. */
    val chineseNames: Map<String, String> = mapOf(
        "hour" to "时",
        "day" to "日",
        "month" to "月",
        "year" to "年"
    )

    /** Стихия (ключ) по небесному стволу. */
    val stemElements: Map<String, String> = mapOf(
        "甲" to "wood",
        "乙" to "wood",
        "丙" to "fire",
        "丁" to "fire",
        "戊" to "earth",
        "己" to "earth",
        "庚" to "metal",
        "辛" to "metal",
        "壬" to "water",
        "癸" to "water"
    )

    /** Русские имена небесных стволов. */
    val STEM_NAMES: Map<String, String> = mapOf(
        "甲" to "Цзя",
        "乙" to "И",
        "丙" to "Бин",
        "丁" to "Дин",
        "戊" to "У",
        "己" to "Цзи",
        "庚" to "Гэн",
        "辛" to "Синь",
        "壬" to "Жэнь",
        "癸" to "Гуй"
    )

    val BRANCH_NAMES: Map<String, String> = CalendarTables.branchNames

    val branchElements: Map<String, String> = app.calc.branchElements

    /** Тексты о направлениях по ключу. */
    val directionNames: Map<String, String> = CalendarTables.energyTerms

    fun localizeKey(lang: String, key: String): String {
        return when (lang) {
            "zh" -> chineseNames[key] ?: key
            "mixed" -> listOfNotNull(chineseNames[key], russianNames[key]).joinToString(" · ").ifBlank { key }
            else -> russianNames[key] ?: key
        }
    }

    /**
     * An unknown pillar key gets the generic pillar sentence instead of null.
     */
    fun pillarDescription(pillarKey: String): String =
        pillarDescriptions[pillarKey] ?: "Столп — один из четырёх временных слоёв карты: год, месяц, день или час."

    /**
     * Возвращает подпись по ключу из псевдонимов или описаний, либо `null`.
     */
    fun resolveName(key: String?): String? {
        if (key == null) return null
        // A blank alias counts as missing and falls through to the overview text. A blank overview
        // text also yields null.
        return aliases[key]?.takeIf { it.isNotBlank() } ?: notesByKey[key]?.takeIf { it.isNotBlank() }
    }

    /** Текст о направлении по ключу; иначе общий текст о благоприятном или неблагоприятном направлении. */
    fun directionText(key: String?, good: Boolean): String {
        val k = key?.takeIf { it.isNotBlank() }
        // A blank key is treated as null, so the generic text starts with "Это". An unknown
        // non-blank key is echoed at the start of the generic text.
        return directionNames[k] ?: if (good) {
            (k ?: "Это") +
                " — благоприятное направление: усиление ресурса и удачных решений."
        } else {
            (k ?: "Это") +
                " — неблагоприятное направление: лучше не начинать здесь важные дела без необходимости."
        }
    }

    fun energyQuality(state: String?): String {
        // A null or unknown state falls back to the general sentence about the five elements.
        val q = state?.let { energyQualities[it] }
        return q ?: "Пять стихий описывают качество энергии в карте."
    }

    /** Соединяет пользовательский `note` с встроенным описанием, избегая дублей; при отсутствии — безопасный фолбэк. */
    @JvmStatic
    fun combineNotes(key: String?, note: String?): String {
        val base: String? = key?.let { notesByKey[it] }?.takeIf { it.isNotBlank() }
        // The user note comes first and the built-in text second. distinct() drops the built-in
        // text when it equals the note, so nothing is printed twice.
        return when {
            base.isNullOrBlank() -> note?.takeIf { it.isNotBlank() } ?: "Десять богов — отношения стихий к хозяину дня."
            note.isNullOrBlank() -> base
            else -> listOfNotNull(note.takeIf { it.isNotBlank() }, base).distinct().joinToString(separator = "\n")
        }
    }

    /** Нормализует имя стихии: берёт готовую подпись, затем код стихии, иначе выводит стихию из `stem`. */
    fun resolveElement(element: String?, name: String?, stem: String): String {
        if (!name.isNullOrBlank()) return name
        if (!element.isNullOrBlank()) {
            // Lowercasing and trimming let "Wood ", "ВОДА" and "вода" all match. Chinese
            // characters pass through lowercase unchanged.
            val k = element.lowercase().trim()
            val mapped = elementNames[k] ?: when (k) {
                "土" -> "Земля"; "木" -> "Дерево"; "水" -> "Вода"; "火" -> "Огонь"; "金" -> "Металл"
                "вода" -> "Вода"; "земля" -> "Земля"; "огонь" -> "Огонь";
                "дерево" -> "Дерево"; "металл" -> "Металл"
                else -> null
            }
            if (mapped != null) return mapped
            if (element in listOf("Дерево", "Огонь", "Земля", "Металл", "Вода")) return element
        }
        // Only the first character of the stem is used, so "甲子" gives wood, which yields "Дерево".
        // A blank stem or an unknown character yields an empty string, never null.
        val stemElement = stem.trim().firstOrNull()?.toString()?.let { stemElements[it] }
        return stemElement?.let { elementNames[it] } ?: ""
    }

    /**
     * Возвращает полярность ('+', '−') либо пустую строку, если значение неизвестно.
     */
    fun polaritySign(value: String): String {
        // Both the ASCII hyphen and U+2212 are accepted as minus, but the result always uses
        // U+2212. Lowercasing lets "Yang" and "ЯН" match.
        return when (value.lowercase()) {
            "+", "ян", "yang" -> "+"
            "-", "−", "yin", "инь" -> "−"
            else -> ""
        }
    }

	/**
	 * Русская подпись полярности или пустая строка для неизвестного значения.
	 */
	fun polarityLabel(value: String?): String = when (value?.lowercase()) {
		"+", "ян", "yang" -> "Ян"
		"-", "−", "инь", "yin" -> "Инь"
		else -> ""
	}

    /** Имя ствола по ключу или пустая строка. */
    fun stemName(value: String?): String {
        if (value.isNullOrBlank()) return ""
        // Only the first character is looked up, so "甲子" gives "Цзя". Anything not in STEM_NAMES
        // gives an empty string.
        val k = value.trim().firstOrNull()?.toString() ?: return ""
        return STEM_NAMES[k] ?: ""
    }

    /** Русская часть подписи вида «КИТАЙСКОЕ · Русское» по ключу; иначе переданное имя или ключ. */
    fun bilingualName(key: String?, russianName: String?): String {
        val full = key?.let { bilingualNames[it] }
        return when {
            !russianName.isNullOrBlank() -> russianName
            // Splits on the bare dot, so the parts are trimmed. For "X · Y" this returns "Y". A
            // stored label without the dot is returned whole.
            !full.isNullOrBlank() -> full.split("·").getOrNull(1)?.trim() ?: full
            else -> key ?: ""
        }
    }

	/** Имя ветви по первому символу или пустая строка. */
	fun branchName(key: String): String = BRANCH_NAMES[key.trim().firstOrNull()?.toString()] ?: ""

    // The pillar table (BaziChart) asks for these texts under its own names.

    /** The animal of a branch, by its first character. */
    fun animalFor(branch: String): String = branchName(branch)

    /** " +" or " −" after an element name; empty for an unknown polarity. */
    fun polaritySuffix(polarity: String): String = polaritySign(polarity).let { if (it.isEmpty()) "" else " $it" }

    /** What a pillar stands for. */
    fun pillarMeaning(pillarKey: String): String = pillarDescription(pillarKey)

    /** The ten-god text for an abbreviation, after the Russian name. */
    fun tenGodHelp(abbr: String, godRu: String): String = combineNotes(abbr, godRu)

    /** Explanations of the twelve qi phases, keyed by the phase's Russian name. */
    val qiPhaseNames: Map<String, String> get() = labels
}
