package app.media2;

import androidx.compose.ui.graphics.AndroidImageBitmap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Starts ExportChartCoroutine for the bitmap held in $rectState, and does nothing while that state
 * is null.
 */
public final class CropLaunchAction implements Function0 {
    public final n3.c_2 $cropScreenId;
    public final P.c0_2 $progress;
    public final P.Z_2 $rectState;
    public final P.Z_2 $rectWidth;
    public final float $rectHeight;
    public final float $batteryMilli;
    public final P.c0_2 $model;
    public final P.c0_2 $settingsDispatch;
    public final Function1 $storeDispatch;
    public final P.Z_2 $resultState;


    @Override
    public final Object invoke() {
        AndroidImageBitmap androidImageBitmap = (AndroidImageBitmap) this.$rectState.getValue();
        if (androidImageBitmap != null) {

            Boolean true2 = Boolean.TRUE;
            P.Z_2 mutableState2 = this.$rectWidth;
            // Set to true before the launch. CropDialogContent passes this same state as its busy
            // flag, so its button stays disabled while this is true.
            mutableState2.setValue(true2);
            n3.c_2 coroutineScope = this.$cropScreenId;
            Function1 function1 = this.$storeDispatch;
            float f = this.$batteryMilli;
            float f2 = this.$rectHeight;
            P.c0_2 floatState = this.$model;
            P.c0_2 floatState2 = this.$progress;
            P.c0_2 floatState3 = this.$settingsDispatch;
            // The floats go in as $batteryMilli then $rectHeight, which are the constructor's f
            // and f2 in that order.
            ExportChartCoroutine exportChartCoroutine = new ExportChartCoroutine(function1, androidImageBitmap, f, f2, floatState, floatState2, floatState3, mutableState2, this.$resultState, null);
            i3.x_2.r(coroutineScope, null, exportChartCoroutine, 3);
        }
        return Unit.INSTANCE;
    }

    /**
     * Field names do not match argument roles. The first P.Z_2 is the bitmap, the second the busy
     * flag and the third the result, and the scope is stored in $cropScreenId.
     */
    public CropLaunchAction(float f, float f2, P.Z_2 mutableState, P.Z_2 mutableState2, P.Z_2 mutableState3, P.c0_2 floatState, P.c0_2 floatState2, P.c0_2 floatState3, Function1 function1, n3.c_2 coroutineScope) {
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
