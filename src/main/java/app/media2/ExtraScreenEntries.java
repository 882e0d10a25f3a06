package app.media2;

public abstract class ExtraScreenEntries {


    public static final X.a_2 CropScreenTitleEntry;
    public static final X.a_2 ThemeEntryC;
 static {
        ThemeEntryC = new X.a_2(-191418878, ThemeEntryLambda.themeEntryC, false);
         // Wraps the default-branch lambda, id 16, under its own key.
         CropScreenTitleEntry = new X.a_2(722662791, ProfileScreenLambda.cropPhotoTitle, false);
     }

}
