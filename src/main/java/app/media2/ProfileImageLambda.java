/*
 * Composable lambda that calls ImageUtils.getImage with the captured Uri, float and two callbacks
 * each time it runs.
 */
package app.media2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import android.net.Uri;
import app.media.ImageUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileImageLambda implements Function2 {
    public final Uri $imageBytes;
    public final float $newScreen;
    public final Function0 $onCropped;
    public final Function1 $onError;

    public ProfileImageLambda(Uri uri, float f, Function0 function0, Function1 function1, int i) {
        this.$imageBytes = uri;
        this.$newScreen = f;
        this.$onCropped = function0;
        this.$onError = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unlike the other composable lambdas here, it does not read obj2 or check for skipping;
        // it hands getImage a fixed flag value through updateChangedFlags.
        ImageUtils.getImage(this.$imageBytes, this.$newScreen, this.$onCropped, this.$onError, composer, RecomposeScopeImplKt.updateChangedFlags(385));
        return Unit.INSTANCE;
    }
}
