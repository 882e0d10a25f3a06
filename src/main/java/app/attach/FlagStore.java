/*
 * Holds a Boolean state, starting false, that isEnabled reads, plus a shared static state seeded
 * with a packed value of zero.
 */
package app.attach;

import state.ComposeUtils;
import state.EmptyMarker;
import state.StateHolder;

import units.PackedValue;

public final class FlagStore implements FlagSource {
    public static final StateHolder defaultState;
    public final StateHolder state = ComposeUtils.createState(Boolean.FALSE, EmptyMarker.DEFAULT);
    static {
        PackedValue initialValue = new PackedValue(0);
        defaultState = ComposeUtils.createState(initialValue, EmptyMarker.DEFAULT);
    }

    public final boolean isEnabled() {
        // Unboxing throws if the stored value is null or not a Boolean.
        return (Boolean) this.state.getValue();
    }
}
