/*
 * Composable content lambda that calls k2.i with the stored Function0 and one of five stored
 * lambdas chosen by index. On each call, when the low two bits of the changed value equal 2 and
 * composer.B() returns true, it calls composer.P() and draws nothing. Otherwise, it calls k2.i.
 */
package app.chart.ui;

import M.k2;
import app.markdown.MarkdownLambdas;
import app.ui.lambdas.ComposeLambdas;
import app.update.UpdateKeys;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final Function0 content;
    public final int index;

    public ScreenContentLambda(int i, Function0 function0) {
        this.index = i;
        this.content = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.p_2 composer = (P.p_2) obj;
        Function0 function0 = this.content;
        // Indexes 0 to 3 each pick their own lambda. Any other value falls to default and uses
        // MarkdownLambdas.quoteLambda.
        switch (this.index) {
            case 0:
                // Skip when nothing changed and the group can be skipped
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    X.a_2 composableLambda = ChartsTheme.lambda;
                    // All five branches pass identical arguments to k2.i except the seventh, which
                    // is the chosen lambda.
                    k2.i(function0, null, false, null, null, null, composableLambda, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 1:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    X.a_2 composableLambda2 = ComposeLambdas.instance;
                    k2.i(function0, null, false, null, null, null, composableLambda2, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 2:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    X.a_2 composableLambda3 = UpdateKeys.instance;
                    k2.i(function0, null, false, null, null, null, composableLambda3, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 3:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    X.a_2 composableLambda4 = MarkdownLambdas.bodyLambda;
                    k2.i(function0, null, false, null, null, null, composableLambda4, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            default:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    X.a_2 composableLambda5 = MarkdownLambdas.quoteLambda;
                    k2.i(function0, null, false, null, null, null, composableLambda5, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
        }
    }
}
