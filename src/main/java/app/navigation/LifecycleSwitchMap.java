/*
 * Builds, once at class load, a table from n_2 ordinals to small case numbers: ON_START maps to 1,
 * ON_STOP to 2, and every other constant to 0.
 */
package app.navigation;

import androidx.lifecycle.n_2;

// Maps lifecycle event ordinals to switch case indices.
public abstract class LifecycleSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$n_2;

    static {
        int[] mapping = new int[n_2.values().length];
        // A NoSuchFieldError for an absent constant is swallowed, so the table still builds and
        // that slot stays 0.
        try {
            mapping[n_2.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[n_2.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$n_2 = mapping;
    }
}
