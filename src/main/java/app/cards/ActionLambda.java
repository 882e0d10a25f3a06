/*
 * Composable content lambda that draws a detail section on CompatScreens from a stored text and
 * JSON object. Compose calls invoke with the Composer and a changed-flags Integer. Both kind
 * branches make the same DetailSection call with updateChangedFlags(1), whatever Integer arrives.
 */
package app.cards;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.compat.CompatScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.json.JsonObject;

public final class ActionLambda implements Function2 {
    public final JsonObject action;
    public final String text;
    public final int kind;

    /**
     * The int i argument is not kept. Only kind, text and action reach invoke.
     */
    public ActionLambda(String str, JsonObject stemInfo, int i, int kind) {
        this.kind = kind;
        this.text = str;
        this.action = stemInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                CardLambdaCallsKt.DetailSection(CompatScreens.INSTANCE, this.text, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                CardLambdaCallsKt.DetailSection(CompatScreens.INSTANCE, this.text, this.action, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
