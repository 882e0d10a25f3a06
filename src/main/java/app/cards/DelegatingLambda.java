package app.cards;

import java.util.List;
import java.util.Map;

import app.calc.ElementChart;
import app.compat.CompatScreens;
import app.ui.compose.ComposeHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * One type serves three screens. The constructor used fixes kind, and what source and action hold
 * depends on that kind.
 */
public final class DelegatingLambda implements Function2 {
    public final Object action;
    public final int extraFlags;
    public final int flags;
    public final boolean enabled;
    public final String title;
    public final Object source;
    public final int kind;

    public DelegatingLambda(Map map, String str, boolean z, X.a_2 composableLambda, int i, int i2) {
        this.kind = 0;
        this.source = map;
        this.title = str;
        this.enabled = z;
        this.action = composableLambda;
        this.flags = i;
        this.extraFlags = i2;
    }

    /**
     * Kind 2: source is the List and action is the modifier.
     */
    public DelegatingLambda(List list, String str, b0.q_2 modifier, boolean z, int i, int i2) {
        this.kind = 2;
        this.source = list;
        this.title = str;
        this.action = modifier;
        this.enabled = z;
        this.flags = i;
        this.extraFlags = i2;
    }

    /**
     * Kind 1: source holds the Function0 and action holds the modifier. In kind 0, action holds an
     * X.a_2 instead.
     */
    public DelegatingLambda(String str, Function0 function0, b0.q_2 modifier, boolean z, int i, int i2) {
        this.kind = 1;
        this.title = str;
        this.source = function0;
        this.action = modifier;
        this.enabled = z;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                P.p_2 composer = (P.p_2) obj;
                ((Integer) obj2).getClass();
                // Bit 0 of flags is forced on before the call, so 6 becomes 7 and 7 stays 7.
                // extraFlags is passed through unchanged.
                CompatScreens.AnalysisContent((Map) this.source, this.title, this.enabled, (X.a_2) this.action, composer, P.d_2.Z(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).getClass();
                boolean z = this.enabled;
                b0.q_2 modifier = (b0.q_2) this.action;
                Function0 function0 = (Function0) this.source;
                ComposeHelpers.PrimaryButton(this.title, function0, modifier, z, (P.p_2) obj, P.d_2.Z(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            default:
                P.p_2 composer2 = (P.p_2) obj;
                ((Integer) obj2).getClass();
                ElementChart.ElementBars((List) this.source, this.title, (b0.q_2) this.action, this.enabled, composer2, P.d_2.Z(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
        }
    }
}
