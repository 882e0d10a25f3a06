/*
 * Builds the ComposableLambda constants used as slot content on the profile screens, all at once
 * in a static initializer. Each one wraps a shared instance of ProfileScreenLambda or
 * ThemeEntryLambda under its own fixed integer key, and no key repeats among the calls here.
 * Reading ProfileScreenLambda's fields first runs that class's own initializer, so the wrapped
 * instances already exist when they are wrapped.
 */
package app.media2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenEntries {

    /**
     * The four profile field labels, ids 12 to 15 of ProfileScreenLambda.
     */
    public static final ComposableLambda NameLabelEntry;
    public static final ComposableLambda SurnameLabelEntry;
    public static final ComposableLambda AboutLabelEntry;
    public static final ComposableLambda CityLabelEntry;
    /**
     * These two wrap ThemeEntryLambda instances rather than ProfileScreenLambda ones.
     */
    public static final ComposableLambda ThemeEntryA;
    public static final ComposableLambda ThemeEntryB;
    /**
     * The delete-photo title and the four navigation and action icons, ids 1 to 5.
     */
    public static final ComposableLambda DeletePhotoEntry;
    public static final ComposableLambda BackIconEntry;
    public static final ComposableLambda ForwardIconEntry;
    public static final ComposableLambda CropIconEntry;
    public static final ComposableLambda CloseIconEntry;
    /**
     * The labels for ids 6 and 7.
     */
    public static final ComposableLambda MainMapEntry;
    public static final ComposableLambda NotSelectedEntry;

    static {
        // The five empty-slot instances are wrapped here as well, each with its own key; the
        // boolean argument is false for every entry.
        ComposableLambdaKt.composableLambdaInstance(590681537, false, ProfileScreenLambda.emptySlot1);
        ComposableLambdaKt.composableLambdaInstance(-1486726858, false, ProfileScreenLambda.emptySlot2);
        ComposableLambdaKt.composableLambdaInstance(-805201917, false, ProfileScreenLambda.emptySlot3);
        ComposableLambdaKt.composableLambdaInstance(-1158589326, false, ProfileScreenLambda.emptySlot4);
        ComposableLambdaKt.composableLambdaInstance(-539857937, false, ProfileScreenLambda.emptySlot5);
        NameLabelEntry = ComposableLambdaKt.composableLambdaInstance(-129310159, false, ProfileScreenLambda.nameLabel);
        SurnameLabelEntry = ComposableLambdaKt.composableLambdaInstance(-1698720280, false, ProfileScreenLambda.surnameLabel);
        AboutLabelEntry = ComposableLambdaKt.composableLambdaInstance(1494681897, false, ProfileScreenLambda.aboutLabel);
        CityLabelEntry = ComposableLambdaKt.composableLambdaInstance(393116778, false, ProfileScreenLambda.cityLabel);
        ThemeEntryA = ComposableLambdaKt.composableLambdaInstance(-171285665, false, ThemeEntryLambda.themeEntryA);
        ThemeEntryB = ComposableLambdaKt.composableLambdaInstance(-1141176163, false, ThemeEntryLambda.themeEntryB);
        DeletePhotoEntry = ComposableLambdaKt.composableLambdaInstance(-2122184392, false, ProfileScreenLambda.deletePhotoTitle);
        BackIconEntry = ComposableLambdaKt.composableLambdaInstance(1003035155, false, ProfileScreenLambda.backIcon);
        ForwardIconEntry = ComposableLambdaKt.composableLambdaInstance(-173596036, false, ProfileScreenLambda.forwardIcon);
        CropIconEntry = ComposableLambdaKt.composableLambdaInstance(-2046809573, false, ProfileScreenLambda.cropIcon);
        CloseIconEntry = ComposableLambdaKt.composableLambdaInstance(374944186, false, ProfileScreenLambda.closeIcon);
        MainMapEntry = ComposableLambdaKt.composableLambdaInstance(-380356643, false, ProfileScreenLambda.mainMapLabel);
        NotSelectedEntry = ComposableLambdaKt.composableLambdaInstance(-2104341167, false, ProfileScreenLambda.notSelectedLabel);
    }
}
