package app.cards;

import app.chart.data.TextStyleInfo;
import app.compat.CompatScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsLambda implements Function2 {
    public final boolean flag;
    public final b0.q_2 option;
    public final String text;
    public final TextStyleInfo style;

    public SettingsLambda(String str, TextStyleInfo textStyleInfo, boolean z, b0.q_2 modifier, int i) {
        this.text = str;
        this.style = textStyleInfo;
        this.flag = z;
        this.option = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.p_2 composer = (P.p_2) obj;
        ((Integer) obj2).getClass();
        boolean z = this.flag;
        // Always passes the constant 1 | 384 = 385, so the int given to the constructor has no
        // effect on this call.
        CompatScreens.ElementFlowSection(this.text, this.style, z, this.option, composer, P.d_2.Z(1 | 384));
        return Unit.INSTANCE;
    }
}
