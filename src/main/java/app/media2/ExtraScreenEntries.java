/*
 * Wraps two lambdas, ThemeEntryLambda.themeEntryC and ProfileScreenLambda's crop-photo title, as
 * ComposableLambda constants once at class initialization, each under its own fixed key.
 */
package app.media2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ExtraScreenEntries {


    public static final ComposableLambda CropScreenTitleEntry;
    public static final ComposableLambda ThemeEntryC;
 static {
        ThemeEntryC = ComposableLambdaKt.composableLambdaInstance(-191418878, false, ThemeEntryLambda.themeEntryC);
         CropScreenTitleEntry = ComposableLambdaKt.composableLambdaInstance(722662791, false, ProfileScreenLambda.cropPhotoTitle);
     }

}
