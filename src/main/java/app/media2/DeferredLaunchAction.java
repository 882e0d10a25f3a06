/*
 * Launches one of two pager coroutines in the captured scope when invoked. If $isConfirmed is
 * true, $cropScreenId equals 7 and $settingsDispatch is non-null, it launches waitForState with
 * the pager, $storeDispatch and that callback. In every other case it launches setState with the
 * pager and the $cropScreenId value.
 */
package app.media2;

import androidx.compose.foundation.pager.PagerState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class DeferredLaunchAction implements Function0 {
    public final int $cropScreenId;
    public final PagerState $pagerState;
    public final boolean $isConfirmed;
    public final CoroutineScope $scope;
    public final Function0 $settingsDispatch;
    public final Function1 $storeDispatch;


    @Override
    public final Object invoke() {
        PagerState pagerState = this.$pagerState;
        boolean z = this.$isConfirmed;
        int cropScreenId = this.$cropScreenId;
        CoroutineScope coroutineScope = this.$scope;
        Function0 function0;
        // The null check runs only after the first two tests pass; example: true, 7 and a null
        // callback fall through to setState with 7.
        if (z && cropScreenId == 7 && (function0 = this.$settingsDispatch) != null) {
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> StateWaitCoroutineKt.waitForState(pagerState, this.$storeDispatch, function0, (Continuation) continuation));
        } else {
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> StateSetCoroutineKt.setState(pagerState, cropScreenId, (Continuation) continuation));
        }
        return Unit.INSTANCE;
    }

    public DeferredLaunchAction(boolean z, int i, Function0 function0, CoroutineScope coroutineScope, PagerState pagerState, Function1 function1) {
        this.$isConfirmed = z;
        this.$cropScreenId = i;
        this.$settingsDispatch = function0;
        this.$scope = coroutineScope;
        this.$pagerState = pagerState;
        this.$storeDispatch = function1;
    }
}
