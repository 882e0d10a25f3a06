/*
 * Draws the crop confirmation button of a composable and wires its click to a crop job. invoke
 * either skips when Compose reports nothing changed, or remembers a CropLaunchAction and passes it
 * to a Material3 Button. That action is built from the captured scope, floats, state holders and
 * callback. The same image state decides whether the button is enabled, and the action reads it
 * again when clicked. The busy state passed to the button here is the one the action sets to true
 * before it starts.
 */
package app.media2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.material3.ButtonKt;
import androidx.compose.ui.graphics.AndroidImageBitmap;
import app.chat.ChipsSlotContentKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CropDialogContent implements Function2 {
    public final CoroutineScope $cropScreenId;
    /**
     * Holds the loaded AndroidImageBitmap, or null when none is loaded.
     */
    public final MutableState $rectState;
    public final float $rectWidth;
    public final Function1 $isAppReady;
    public final float $left;
    public final MutableState $top;
    public final MutableFloatState $visualScale;
    public final MutableFloatState $isConfirmed;
    public final MutableFloatState $visualRotation;
    /**
     * Boolean busy flag; it reaches CropLaunchAction as that class's $rectWidth, which is set to
     * true when a crop starts.
     */
    public final MutableState $rectHeight;

    public CropDialogContent(float f, float f2, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableFloatState floatState, MutableFloatState floatState2, MutableFloatState floatState3, Function1 function1, CoroutineScope coroutineScope) {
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
        Composer composer = (Composer) obj;
        // The low two bits of the changed flags equal 2 when no parameter changed; with a skipping
        // composer the previous output is kept.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(864243632);
            CoroutineScope coroutineScope = this.$cropScreenId;
            // Only the scope instance, the two floats and the callback key the remembered action;
            // the state holders are read at click time, so new values inside them need no rebuild.
            boolean changed = composer.changedInstance(coroutineScope) | composer.changed(this.$rectWidth) | composer.changed(this.$left) | composer.changed(this.$isAppReady);
            Object rememberedValue = composer.rememberedValue();
            // The empty marker also covers the first composition, when nothing has been remembered
            // yet.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new CropLaunchAction(this.$rectWidth, this.$left, this.$rectState, this.$rectHeight, this.$top, this.$visualScale, this.$isConfirmed, this.$visualRotation, this.$isAppReady, coroutineScope);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            composer.endReplaceGroup();
            AndroidImageBitmap image = (AndroidImageBitmap) this.$rectState.getValue();
            MutableState busyState = this.$rectHeight;
            // Enabled only when an image is loaded and no crop is running
            boolean z2 = image != null && !(Boolean) busyState.getValue();
            ButtonKt.Button(function0, null, z2, null, null, null, null, null, null,
                    (Function3) ChipsSlotContentKt.ChipsSlotContent(busyState, 4), composer, 805306368, 506);
        }
        return Unit.INSTANCE;
    }
}
