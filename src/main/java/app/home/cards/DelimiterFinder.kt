/*
 * Finds the earliest occurrence of any of several delimiter strings in a char sequence, starting
 * from an offset. It is used as a function value and returns the match index with the delimiter's
 * length, or null when nothing matches.
 */
package app.home.cards

// Finds the first delimiter at or after p2; returns its index and length.
class DelimiterFinder(private val delimiters: List<String>) : (CharSequence, Int) -> Pair<Int, Int>? {
    override fun invoke(
        p1: CharSequence,
        p2: Int,
    ): Pair<Int, Int>? {
        // With a single delimiter the search goes straight to indexOf, case-sensitive.
        if (delimiters.size == 1) {
            val index: Int = p1.indexOf(delimiters.first(), p2, false)
            return if (index < 0) null else Pair(index, delimiters.first().length)
        }
        val startIndex: Int = p2.coerceAtLeast(0);
        val length: Int = p1.length;
        if (startIndex > length) return null
        // At each index the delimiters are tried in list order, so an earlier entry wins at the
        // same position. For example, ["ab","a"] on "xab" from 0 gives (1,2).
        for (index: Int in IntRange(startIndex, length)) {
            val matchingDelimiter: String? = delimiters.firstOrNull { delimiter: String -> delimiter.regionMatches(0, p1, index, delimiter.length, false); };
            if (matchingDelimiter != null) return Pair<Int, Int>(index, (matchingDelimiter).length);
        };
        return null
    }
}
