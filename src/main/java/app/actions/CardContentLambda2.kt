package app.actions

/**
 * A click of the card bodies of app.cards: gives [value] to [callback] (kind 2, an element key of
 * the people filter chips; kind 3, the link of a FAQ answer).
 */
class CardContentLambda2<T>(val kind: Int, private val value: T, private val callback: (T) -> Unit) : () -> Unit {
    override fun invoke() {
        callback(value)
    }
}
