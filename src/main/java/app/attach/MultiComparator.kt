/*
 * Orders values by a rule chosen by kind. Both arguments must have the type that kind expects, or
 * the cast throws ClassCastException. Kind 0 delegates to SaveGalleryOrderCoroutine.comparison.
 */
package app.attach

import java.util.Comparator
import layout.PlacedNode
import runtime.ScopeEntry

class MultiComparator(val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        when (kind) {
            0 -> {
                return (SaveGalleryOrderCoroutine.comparison.invoke(a, b) as Number).toInt()
            }
            1 -> {
                val k1 = a as Pair<*, *>
                val k2 = b as Pair<*, *>
                // Pairs sort by span, second minus first: (2, 7) has span 5 and sorts after (0,
                // 3), which has span 3.
                return (k1.second as Number).toInt() - (k1.first as Number).toInt() -
                    ((k2.second as Number).toInt() - (k2.first as Number).toInt())
            }
            2 -> {
                val m1 = a as ScopeEntry
                val m2 = b as ScopeEntry
                return m1.index.compareTo(m2.index)
            }
            3 -> {
                val bs = a as ByteArray
                val bs1 = b as ByteArray
                // Shorter arrays sort first, so [5] precedes [1, 2]; arrays of equal length
                // compare at the first differing byte as signed values, so [1, -1] precedes [1,
                // 3].
                if (bs.size == bs1.size) {
                    for (i in bs.indices) {
                        val b0 = bs[i]
                        val b1 = bs1[i]
                        if (b0 != b1) {
                            return b0 - b1
                        }
                    }
                    return 0
                }
                return bs.size - bs1.size
            }
            else -> {
                val d = a as PlacedNode
                val d1 = b as PlacedNode
                val y = d.coordinator.position.y
                val y1 = d1.coordinator.position.y
                // Nodes sort by y position, and zOrder decides only ties.
                return if (y == y1) d.zOrder().compareTo(d1.zOrder()) else y.compareTo(y1)
            }
        }
    }
}
