/*
 * Composable content lambda that draws one chart card by passing its stored item, title, position
 * and four callbacks, plus the composer, to CompatScreensKt.ChartItemCard.
 */
package app.chart.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.compat.ui2.CompatScreensKt;
import ru.renvivex.android.data.home.ChartListItem;

public final class ChartItemRow implements Function2 {
    public final ChartListItem chartItem;
    public final Function2 onClick;
    public final Function1 onDismiss;
    public final Function1 onItemClick;
    public final Function1 onMenuClick;
    public final Integer position;
    public final String title;

    /**
     * title and position may be null, and the trailing int is not stored. function12 becomes
     * onDismiss and function13 becomes onMenuClick, and invoke passes them back in that same
     * constructor order.
     */
    public ChartItemRow(ChartListItem chartItem, String str, Integer num, Function2 function2,
                        Function1 function1, Function1 function12, Function1 function13, int i) {
        this.chartItem = chartItem;
        this.title = str;
        this.position = num;
        this.onClick = function2;
        this.onItemClick = function1;
        this.onDismiss = function12;
        this.onMenuClick = function13;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.p_2 composer = (P.p_2) obj;
        ((Integer) obj2).getClass();
        int i = P.d_2.Z(9);
        Function1 function1 = this.onDismiss;
        Function1 function12 = this.onMenuClick;
        CompatScreensKt.ChartItemCard(this.chartItem, this.title, this.position, this.onClick, this.onItemClick,
                function1, function12, composer, i);
        return Unit.INSTANCE;
    }
}
