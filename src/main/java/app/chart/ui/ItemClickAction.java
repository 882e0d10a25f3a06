/*
 * Click handler that passes the stored chart's id to a one-argument callback; index 0 and every
 * other index do the same thing.
 */
package app.chart.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.renvivex.android.data.home.ChartListItem;

public final class ItemClickAction implements Function0<Unit> {
    public final ChartListItem chartItem;
    public final int index;
    public final Function1 onSelect;

    /**
     * The index only picks a switch branch, and both branches call getId() at click time rather
     * than at construction.
     */
    public ItemClickAction(Function1 function1, ChartListItem chartListItem, int i) {
        this.index = i;
        this.onSelect = function1;
        this.chartItem = chartListItem;
    }

    @Override
    public final Unit invoke() {
        switch (this.index) {
            case 0:
                String id = this.chartItem.getId();
                this.onSelect.invoke(id);
                return Unit.INSTANCE;
            default:
                String id2 = this.chartItem.getId();
                this.onSelect.invoke(id2);
                return Unit.INSTANCE;
        }
    }
}
