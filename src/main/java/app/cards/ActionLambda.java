package app.cards;

import app.chart.data.StemInfo;
import app.compat.CompatScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    public final StemInfo action;
    public final String text;
    public final int kind;

    /**
     * The int argument is not stored.
     */
    public ActionLambda(String str, StemInfo stemInfo, int i, int kind) {
        this.kind = kind;
        this.text = str;
        this.action = stemInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both kinds make the identical DetailSection call with constant 1, so kind never changes
        // the result.
        switch (this.kind) {
            case 0:
                P.p_2 composer = (P.p_2) obj;
                ((Integer) obj2).getClass();
                CompatScreens.DetailSection(this.text, this.action, composer, P.d_2.Z(1));
                return Unit.INSTANCE;
            default:
                P.p_2 composer2 = (P.p_2) obj;
                ((Integer) obj2).getClass();
                CompatScreens.DetailSection(this.text, this.action, composer2, P.d_2.Z(1));
                return Unit.INSTANCE;
        }
    }
}
