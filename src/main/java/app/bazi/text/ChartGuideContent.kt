/*
 * Holds fixed Russian guide texts in three read-only lists, built when the object is first used:
 * glossary terms under snake_case keys, intro pages, and plan comparison rows. Nothing here
 * changes at run time, so changing the text means editing these literals.
 */
package app.bazi.text

/** A term of the BaZi glossary: its key, name and explanation. */
data class GlossaryEntry(val key: String, val title: String, val description: String)

/** One page of the first-run intro. */
data class IntroTip(val title: String, val text: String)

/**
 * The app's built-in guide texts: the glossary behind the "?" hints, the first-run intro pages and
 * the free-versus-Plus table (feature, free, Plus) of the paywall.
 */
object ChartGuideContent {
    /**
     * Holds six terms; each key is a snake_case id kept apart from the Russian title and
     * description.
     */
    val glossary: List<GlossaryEntry> = listOf(
        GlossaryEntry("day_master", "Господин дня", "Небесный ствол столпа дня: он описывает саму личность, и всю карту читают относительно него."),
        GlossaryEntry("pillars", "Четыре столпа", "Год, месяц, день и час рождения, каждый записан парой: небесный ствол и земная ветвь."),
        GlossaryEntry("five_elements", "Пять элементов (У-Син)", "Дерево, Огонь, Земля, Металл и Вода. Их баланс в карте показывает сильные и слабые стороны."),
        GlossaryEntry("useful_element", "Полезный элемент", "Элемент, который уравновешивает карту и поддерживает господина дня."),
        GlossaryEntry("luck_pillars", "Столпы удачи", "Десятилетние периоды, каждый со своим столпом; они меняют влияние элементов на жизнь."),
        GlossaryEntry("ten_gods", "Десять божеств", "Роли, которые остальные элементы карты играют по отношению к господину дня."),
    )

    /**
     * Holds four intro pages, each a title over a short text.
     */
    val tips: List<IntroTip> = listOf(
        IntroTip("Ваша карта Ба Цзы", "Укажите дату, время и место рождения: сервер рассчитает четыре столпа и баланс пяти элементов."),
        IntroTip("Совместимость", "Сравните свою карту с картой партнёра, коллеги или друга в одном из трёх режимов."),
        IntroTip("Люди и сообщения", "Находите людей по стихии и совместимости, отправляйте интерес и переписывайтесь."),
        IntroTip("Учитесь", "Короткие уроки Академии и статьи блога помогут разобраться в системе."),
    )

    /**
     * Each row reads feature, free, Plus. A dash in the free column marks a feature that only Plus
     * has, and it is paired with "есть" in the Plus column.
     */
    val planLimits: List<Triple<String, String, String>> = listOf(
        Triple("Сохранённые карты", "несколько", "без ограничений"),
        Triple("Проверки совместимости", "дневной лимит", "без ограничений"),
        Triple("Сообщения", "дневной лимит", "без ограничений"),
        Triple("ИИ-разбор совместимости", "—", "есть"),
        Triple("Рекомендации по картам", "основная карта", "все карты"),
        Triple("Скрыть профиль из «Людей»", "—", "есть"),
    )
}
