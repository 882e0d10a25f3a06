/*
 * Composable content lambda that draws ElementFlowSection on CompatScreens from a stored text,
 * JsonArray, boolean and Modifier. invoke checks that the second argument is non-null and ignores
 * its value. The changed flags are always updateChangedFlags(385).
 */
package app.cards;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlinx.serialization.json.JsonArray;
import app.compat.CompatScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsLambda implements Function2 {
    public final boolean flag;
    public final Modifier option;
    public final String text;
    public final JsonArray style;

    /**
     * The int i argument is not stored, so it has no effect on invoke.
     */
    public SettingsLambda(String str, JsonArray textStyleInfo, boolean z, Modifier modifier, int i) {
        this.text = str;
        this.style = textStyleInfo;
        this.flag = z;
        this.option = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        boolean z = this.flag;
        // 1 | 384 is the constant 385. No captured or incoming flags change it.
        CardLambdaCallsKt.ElementFlowSection(CompatScreens.INSTANCE, this.text, this.style, z, this.option, composer, RecomposeScopeImplKt.updateChangedFlags(1 | 384));
        return Unit.INSTANCE;
    }
}
