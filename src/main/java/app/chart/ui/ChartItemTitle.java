package app.chart.ui;

import A0.TextUtils;

import kotlin.Unit;

import M.L4_2;

import P.p_2;

import kotlin.jvm.functions.Function2;

import io.appmetrica.analytics.impl.ep;

import ru.renvivex.android.data.home.ChartListItem;

/**
 * Draws one line of text about a chart item; the variant picks the wording.
 */
public final class ChartItemTitle implements Function2 {
    public final int variant;
    public final ChartListItem item;

    public ChartItemTitle(ChartListItem item, int i) {
        this.variant = i;
        this.item = item;
    }

    @Override // W2.Function2
    public final Object invoke(Object obj, Object obj2) {
        p_2 it = (p_2) obj;
        switch (this.variant) {
            case 0:
                // When the low two bits of the second argument equal 2 and it.B() is true, it.P()
                // runs instead of drawing. For example, a value of 6 gives 6 & 3 = 2.
                if ((((Number) obj2).intValue() & 3) != 2 || !it.B()) {
                    AppTextCall:
                    {
                        // Variant 0 shows the item name in «» quotes, followed by a deletion
                        // warning.
                        L4_2.b(ep.i("«", this.item.name, "» будет удалена без восстановления."), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, it, 0, 0, 131070);
                    }
                    break;
                } else {
                    it.P();
                    break;
                }
            // Variant 1 and every other variant draw the same text: the name followed by the birth
            // date in parentheses.
            case 1:
                if ((((Number) obj2).intValue() & 3) != 2 || !it.B()) {
                    L4_2.b(TextUtils.concat(ep.o(this.item.name, " ("), this.item.birthDate, ")"), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, it, 0, 0, 131070);
                    break;
                } else {
                    it.P();
                    break;
                }
            default:
                if ((((Number) obj2).intValue() & 3) != 2 || !it.B()) {
                    L4_2.b(TextUtils.concat(ep.o(this.item.name, " ("), this.item.birthDate, ")"), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, it, 0, 0, 131070);
                    break;
                } else {
                    it.P();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
