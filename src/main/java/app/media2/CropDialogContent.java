package app.media2;

import M.k2;
import androidx.compose.ui.graphics.AndroidImageBitmap;
import app.chat.ChipsSlotContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable content for the crop button. Its constructor takes arguments in the same order as
 * CropLaunchAction and passes them through unchanged.
 */
public final class CropDialogContent implements Function2 {
    public final n3.c_2 $cropScreenId;
    public final P.Z_2 $rectState;
    public final float $rectWidth;
    public final Function1 $isAppReady;
    public final float $left;
    public final P.Z_2 $top;
    public final P.c0_2 $visualScale;
    public final P.c0_2 $isConfirmed;
    public final P.c0_2 $visualRotation;
    public final P.Z_2 $rectHeight;

    public CropDialogContent(float f, float f2, P.Z_2 mutableState, P.Z_2 mutableState2, P.Z_2 mutableState3, P.c0_2 floatState, P.c0_2 floatState2, P.c0_2 floatState3, Function1 function1, n3.c_2 coroutineScope) {
        this.$cropScreenId = coroutineScope;
        this.$rectWidth = f;
        this.$left = f2;
        this.$isAppReady = function1;
        this.$rectState = mutableState;
        this.$rectHeight = mutableState2;
        this.$visualScale = floatState;
        this.$isConfirmed = floatState2;
        this.$visualRotation = floatState3;
        this.$top = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.p_2 composer = (P.p_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            composer.V(864243632);
            n3.c_2 coroutineScope = this.$cropScreenId;
            // Uses | rather than || so all four composer checks run on every pass. The stored
            // action is rebuilt only when a check reports a change or composer.K() returns
            // P.l_2.a.
            boolean changed = composer.h(coroutineScope) | composer.c(this.$rectWidth) | composer.c(this.$left) | composer.f(this.$isAppReady);
            Object rememberedValue = composer.K();
            if (changed || rememberedValue == P.l_2.a) {
                rememberedValue = new CropLaunchAction(this.$rectWidth, this.$left, this.$rectState, this.$rectHeight, this.$top, this.$visualScale, this.$isConfirmed, this.$visualRotation, this.$isAppReady, coroutineScope);
                composer.f0(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            composer.p(false);
            AndroidImageBitmap image = (AndroidImageBitmap) this.$rectState.getValue();
            // This is the same P.Z_2 that CropLaunchAction sets to true before launching.
            P.Z_2 busyState = this.$rectHeight;
            // Enabled only when an image is loaded and no crop is running
            boolean z2 = image != null && !(Boolean) busyState.getValue();
            // busyState must never hold null, because the enabled check unboxes it.
            k2.i(function0, null, z2, null, null, null,
                    X.f_2.b(-261066752, new ChipsSlotContent(busyState, 4), composer), composer, 805306368, 506);
        }
        return Unit.INSTANCE;
    }
}
