package app.media2;

/**
 * Pairs each ProfileScreenLambda or ThemeEntryLambda instance with a literal int key. Swapping
 * keys between entries changes what each key maps to.
 */
public abstract class ScreenEntries {

    public static final X.a_2 NameLabelEntry;
    public static final X.a_2 SurnameLabelEntry;
    public static final X.a_2 AboutLabelEntry;
    public static final X.a_2 CityLabelEntry;
    public static final X.a_2 ThemeEntryA;
    public static final X.a_2 ThemeEntryB;
    public static final X.a_2 DeletePhotoEntry;
    public static final X.a_2 BackIconEntry;
    public static final X.a_2 ForwardIconEntry;
    public static final X.a_2 CropIconEntry;
    public static final X.a_2 CloseIconEntry;
    public static final X.a_2 MainMapEntry;
    public static final X.a_2 NotSelectedEntry;

    static {
        // Reading ProfileScreenLambda fields runs its static initializer first, so none of the
        // lambdas passed here is null.
        new X.a_2(590681537, ProfileScreenLambda.emptySlot1, false);
        new X.a_2(-1486726858, ProfileScreenLambda.emptySlot2, false);
        new X.a_2(-805201917, ProfileScreenLambda.emptySlot3, false);
        new X.a_2(-1158589326, ProfileScreenLambda.emptySlot4, false);
        new X.a_2(-539857937, ProfileScreenLambda.emptySlot5, false);
        NameLabelEntry = new X.a_2(-129310159, ProfileScreenLambda.nameLabel, false);
        SurnameLabelEntry = new X.a_2(-1698720280, ProfileScreenLambda.surnameLabel, false);
        AboutLabelEntry = new X.a_2(1494681897, ProfileScreenLambda.aboutLabel, false);
        CityLabelEntry = new X.a_2(393116778, ProfileScreenLambda.cityLabel, false);
        ThemeEntryA = new X.a_2(-171285665, ThemeEntryLambda.themeEntryA, false);
        ThemeEntryB = new X.a_2(-1141176163, ThemeEntryLambda.themeEntryB, false);
        DeletePhotoEntry = new X.a_2(-2122184392, ProfileScreenLambda.deletePhotoTitle, false);
        BackIconEntry = new X.a_2(1003035155, ProfileScreenLambda.backIcon, false);
        ForwardIconEntry = new X.a_2(-173596036, ProfileScreenLambda.forwardIcon, false);
        CropIconEntry = new X.a_2(-2046809573, ProfileScreenLambda.cropIcon, false);
        CloseIconEntry = new X.a_2(374944186, ProfileScreenLambda.closeIcon, false);
        MainMapEntry = new X.a_2(-380356643, ProfileScreenLambda.mainMapLabel, false);
        NotSelectedEntry = new X.a_2(-2104341167, ProfileScreenLambda.notSelectedLabel, false);
    }
}
