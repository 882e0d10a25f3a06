/*
 * Builds three shared ComposableLambda objects once, when the class is loaded, each through
 * composableLambdaInstance with its own int key and tracking turned off. The first two wrap the
 * PRIMARY and SECONDARY ProfileTextLambda instances, and the third wraps the body returned by
 * getAiSummaryCardBody().
 */
package app.cards;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function3;

public abstract class LambdaHolder {
    public static final ComposableLambda PRIMARY_LAMBDA;
    public static final ComposableLambda SECONDARY_LAMBDA;
    public static final ComposableLambda TERTIARY_LAMBDA;

    static {
        ProfileTextLambda profileTextLambda = ProfileTextLambda.PRIMARY;
        // The int is the lambda's key. The three keys differ, so the three lambdas stay apart in
        // composition, and false turns off tracking for each.
        PRIMARY_LAMBDA = ComposableLambdaKt.composableLambdaInstance(316226316, false, profileTextLambda);
        SECONDARY_LAMBDA = ComposableLambdaKt.composableLambdaInstance(1219442155, false, ProfileTextLambda.SECONDARY);
        Function3 aiSummaryCardContent = CardLambdaCallsKt.getAiSummaryCardBody();
        TERTIARY_LAMBDA = ComposableLambdaKt.composableLambdaInstance(-1184693022, false, aiSummaryCardContent);
    }
}
