package app.bazi.text

/**
 * Fixed texts about the app's content and plans.
 */
object ChartGuideContent {
    /**
     * The paywall's free-against-Plus table: (feature, free plan, Plus).
     */
    val planLimits: List<Triple<String, String, String>> = listOf(
        Triple("Расчёт карты Ба Цзы", "Да", "Да"),
        Triple("Сохранённые карты", "Несколько", "Без ограничений"),
        Triple("Разборы совместимости", "Дневной лимит", "Без ограничений"),
        Triple("Сообщения", "После взаимного интереса", "Можно писать первым"),
        Triple("ИИ-разбор совместимости", "—", "Да"),
        Triple("Рекомендации", "По основной карте", "По всем картам"),
        Triple("Скрыться из поиска «Люди»", "—", "Да"),
    )
}
