package app.calc

/**
 * One bar of an element chart: the element [key], its Russian [label] and its share in percent.
 */
data class ElementEntry(val key: String, val label: String, val value: Int)
