/*
 * Handler that sets a Boolean state to FALSE and then hands the stored chart's id to a callback.
 * Both index branches run these two steps identically.
 */
package app.chart.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import ru.renvivex.android.data.home.ChartListItem;

public final class ItemDismissAction implements Function0<Unit> {
    public final ChartListItem chartItem;
    public final MutableState dismissedState;
    public final Function1 onDismiss;
    public final int index;

    /**
     * The index only chooses between two branches with the same effect.
     */
    public ItemDismissAction(Function1 function1, ChartListItem chartListItem, MutableState mutableState, int i) {
        this.index = i;
        this.onDismiss = function1;
        this.chartItem = chartListItem;
        this.dismissedState = mutableState;
    }

    @Override
    public final Unit invoke() {
        switch (this.index) {
            case 0:
                Boolean bool = Boolean.FALSE;
                // The state is written before the callback runs, so the callback already sees
                // FALSE, and the state stays FALSE even if the callback throws.
                this.dismissedState.setValue(bool);
                String id = this.chartItem.getId();
                this.onDismiss.invoke(id);
                return Unit.INSTANCE;
            default:
                MutableState mutableState = this.dismissedState;
                Boolean bool2 = Boolean.FALSE;
                mutableState.setValue(bool2);
                String id2 = this.chartItem.getId();
                this.onDismiss.invoke(id2);
                return Unit.INSTANCE;
        }
    }
}
