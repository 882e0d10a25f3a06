/*
 * Composable content lambda with three fixed modes. Its constructors set kind 0, 2 or 1, and
 * invoke routes to AnalysisContent, ElementBars or PrimaryButton. source holds a Map, List or
 * Function0, and action holds a ComposableLambda or a Modifier, depending on the constructor.
 * Every call passes updateChangedFlags(flags | 1) and hands extraFlags through unchanged as the
 * last argument.
 */
package app.cards;

import java.util.List;
import java.util.Map;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import app.calc.ElementChart;
import app.compat.CompatScreens;
import app.ui.compose.ComposeHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DelegatingLambda implements Function2 {
    public final Object action;
    /**
     * Passed as-is as the final int of each call. Unlike flags, it never gets bit 0 forced.
     */
    public final int extraFlags;
    public final int flags;
    public final boolean enabled;
    public final String title;
    public final Object source;
    public final int kind;

    /**
     * kind 0: source is the Map, and action is the ComposableLambda handed to AnalysisContent.
     */
    public DelegatingLambda(Map map, String str, boolean z, ComposableLambda composableLambda, int i, int i2) {
        this.kind = 0;
        this.source = map;
        this.title = str;
        this.enabled = z;
        this.action = composableLambda;
        this.flags = i;
        this.extraFlags = i2;
    }

    /**
     * kind 2: source is the List and action is the Modifier, both read by ElementBars in the
     * default branch.
     */
    public DelegatingLambda(List list, String str, Modifier modifier, boolean z, int i, int i2) {
        this.kind = 2;
        this.source = list;
        this.title = str;
        this.action = modifier;
        this.enabled = z;
        this.flags = i;
        this.extraFlags = i2;
    }

    /**
     * kind 1: source is the Function0 that PrimaryButton takes second, and action is its Modifier.
     */
    public DelegatingLambda(String str, Function0 function0, Modifier modifier, boolean z, int i, int i2) {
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
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                CardLambdaCallsKt.AnalysisContent(CompatScreens.INSTANCE, (Map) this.source, this.title, this.enabled, (ComposableLambda) this.action, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).getClass();
                boolean z = this.enabled;
                Modifier modifier = (Modifier) this.action;
                Function0 function0 = (Function0) this.source;
                // The fifth argument is always false here. enabled goes in the fourth position.
                ComposeHelpers.INSTANCE.PrimaryButton(this.title, function0, modifier, z, false, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Reached by kind 2, the only value the constructors set apart from 0 and 1.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                CardLambdaCallsKt.ElementBars(ElementChart.INSTANCE, (List) this.source, this.title, (Modifier) this.action, this.enabled, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
        }
    }
}
