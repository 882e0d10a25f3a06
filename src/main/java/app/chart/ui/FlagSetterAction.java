/*
 * Click and dismiss handlers that write a fixed value into one MutableState, with the value chosen
 * by index. Most indexes store FALSE or TRUE; index 16 stores null, and index 19 flips the current
 * Boolean. A single class serves all these handlers, so the index a caller passes decides which
 * value its handler writes.
 */
package app.chart.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import P.MutableState;
import admin.ui.SearchFiltersKt;

public final class FlagSetterAction implements Function0 {
    public final int index;
    public final MutableState visibilityState;

    public FlagSetterAction(MutableState mutableState, int i) {
        this.index = i;
        this.visibilityState = mutableState;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.visibilityState;
        Unit unit = Unit.INSTANCE;
        // Indexes 0 to 28 have their own cases. Index 29 and any other unlisted value, including
        // negatives, take the default and store TRUE.
        switch (this.index) {
            case 0:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 1:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 2:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 3:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 4:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 5:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 6:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 7:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 8:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 9:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 10:
                // Reading SearchFiltersKt.cities initializes that class before the flag is
                // cleared.
                List cities = SearchFiltersKt.cities;
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 11:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 12:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 13:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 14:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 15:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 16:
                // Stores null rather than a Boolean, so readers of a state used with this index
                // must allow null.
                mutableState.setValue(null);
                return unit;
            case 17:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 18:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 19:
                // Precondition: the current value must be a non-null Boolean, or the cast or
                // unboxing throws. TRUE becomes FALSE and FALSE becomes TRUE.
                mutableState.setValue(!((Boolean) mutableState.getValue()));
                return unit;
            case 20:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 21:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 22:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 23:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 24:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 25:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 26:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 27:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 28:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                mutableState.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
