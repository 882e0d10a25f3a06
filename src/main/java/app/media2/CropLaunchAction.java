/*
 * Starts a crop job for the current image when the crop button is clicked. invoke reads the image
 * from the shared state. If an image is present, it marks the busy state true, builds an
 * ExportChartCoroutine from the captured floats, float states, callback and result state, and
 * launches it in the captured scope. With no image, nothing is set or launched.
 */
package app.media2;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.ui.graphics.AndroidImageBitmap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CropLaunchAction implements Function0 {
    public final CoroutineScope $cropScreenId;
    public final MutableFloatState $progress;
    public final MutableState $rectState;
    /**
     * Busy flag shared with CropDialogContent, where it is held as $rectHeight and keeps the
     * button disabled while true.
     */
    public final MutableState $rectWidth;
    public final float $rectHeight;
    public final float $batteryMilli;
    public final MutableFloatState $model;
    public final MutableFloatState $settingsDispatch;
    public final Function1 $storeDispatch;
    public final MutableState $resultState;


    @Override
    public final Object invoke() {
        AndroidImageBitmap androidImageBitmap = (AndroidImageBitmap) this.$rectState.getValue();
        if (androidImageBitmap != null) {

            Boolean true2 = Boolean.TRUE;
            MutableState mutableState2 = this.$rectWidth;
            // Setting the flag before the launch lets the next recomposition disable the button
            // even before the job begins running.
            mutableState2.setValue(true2);
            CoroutineScope coroutineScope = this.$cropScreenId;
            Function1 function1 = this.$storeDispatch;
            float f = this.$batteryMilli;
            float f2 = this.$rectHeight;
            MutableFloatState floatState = this.$model;
            MutableFloatState floatState2 = this.$progress;
            MutableFloatState floatState3 = this.$settingsDispatch;
            ExportChartCoroutine exportChartCoroutine = new ExportChartCoroutine(function1, androidImageBitmap, f, f2, floatState, floatState2, floatState3, mutableState2, this.$resultState);
            // EmptyCoroutineContext adds nothing, so the job runs in the scope's own context; the
            // lambda ignores its scope argument and only hands the continuation to export.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> exportChartCoroutine.export((Continuation) continuation));
        }
        return Unit.INSTANCE;
    }

    /**
     * Parameters land in fields with other names: f goes to $batteryMilli, f2 to $rectHeight,
     * mutableState2 to $rectWidth, floatState2 to $progress and floatState3 to $settingsDispatch.
     */
    public CropLaunchAction(float f, float f2, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableFloatState floatState, MutableFloatState floatState2, MutableFloatState floatState3, Function1 function1, CoroutineScope coroutineScope) {
        this.$cropScreenId = coroutineScope;
        this.$rectState = mutableState;
        this.$rectWidth = mutableState2;
        this.$storeDispatch = function1;
        this.$batteryMilli = f;
        this.$rectHeight = f2;
        this.$model = floatState;
        this.$progress = floatState2;
        this.$settingsDispatch = floatState3;
        this.$resultState = mutableState3;
    }
}
