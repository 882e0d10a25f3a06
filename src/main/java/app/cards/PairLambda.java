/*
 * Composable content lambda that does work only for kind 0. Kind 0 casts its five slots to a
 * CompatUiState, two Function1 and two Function0, and calls GroupCompatContent with
 * updateChangedFlags(flags | 1). Any other kind returns Unit without drawing anything.
 */
package app.cards;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PairLambda implements Function2 {
    public final Object action;
    public final Object extra;
    public final Object first;
    public final int flags;
    public final Object second;
    public final Object text;
    public final int kind;

    /**
     * Slots are taken as Object in the order first, second, text, action, extra. Kind 0 reads them
     * in exactly that order, so the caller must supply the matching types.
     */
    public PairLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.text = obj3;
        this.action = obj4;
        this.extra = obj5;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                CompatScreenKt.GroupCompatContent((CompatUiState) this.first, (Function1) this.second, (Function1) this.text, (Function0) this.action, (Function0) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            // Any kind other than 0 draws nothing and just returns Unit.
            default:
                return Unit.INSTANCE;
        }
    }
}
