package app.chart.ui

/** Тип содержимого элемента ленивого списка по индексу: элемент читается, результат всегда null. */
class ChartIndexLambda(
    private val kind: Int,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * Every kind only reads items[index], so an index out of range throws; the element is
     * discarded.
     */
    override fun invoke(index: Int): Any? {
        when (kind) {
            0 -> items[index]
            1 -> items[index]
            2 -> items[index]
            else -> items[index]
        }
        return null
    }
}
