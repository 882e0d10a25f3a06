/*
 * Orders objects by a list of key selectors applied in sequence, passing each pair of keys to
 * Y2.a_2.s.
 */
package app.sorting;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

public final class KeyComparator implements Comparator {
    public final Function1[] selectors;

    public KeyComparator(Function1[] function1Arr) {
        this.selectors = function1Arr;
    }

    // Compares by each selector in turn; the first non-zero result decides.
    @Override
    public final int compare(Object obj, Object obj2) {
        // An empty selectors array leaves this at 0, so every pair compares equal; each key must
        // be Comparable, or the cast throws ClassCastException.
        int compareValues = 0;
        for (Function1 function1 : this.selectors) {
            compareValues = Y2.a_2.s((Comparable) function1.invoke(obj), (Comparable) function1.invoke(obj2));
            if (compareValues != 0) {
                break;
            }
        }
        return compareValues;
    }
}
