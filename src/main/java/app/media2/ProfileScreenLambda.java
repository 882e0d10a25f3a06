/*
 * Supplies the fixed Compose slot content for the profile screens: short labels, dialog titles and
 * navigation icons. One class serves all of them: seventeen shared instances differ only by $id, 0
 * through 16, and invoke switches on it. Each case does nothing when the changed flags say nothing
 * changed and the composer is skipping. Otherwise it draws its text with SlotTexts.SlotText or its
 * Material icon with SlotTexts.SlotIcon. Ids 0 and 8 to 11 draw nothing in either branch.
 * ScreenEntries and ExtraScreenEntries wrap these instances as ComposableLambda values.
 */
package app.media2;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material.icons.automirrored.filled.ArrowForwardKt;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material.icons.filled.CropKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileScreenLambda implements Function2 {

    /**
     * The empty slots, emptySlot1 and emptySlot2 to emptySlot5 (ids 0 and 8 to 11), only run the
     * skip check and emit nothing.
     */
    public static final ProfileScreenLambda emptySlot1;
    public static final ProfileScreenLambda deletePhotoTitle;
    public static final ProfileScreenLambda backIcon;
    public static final ProfileScreenLambda forwardIcon;
    public static final ProfileScreenLambda cropIcon;
    public static final ProfileScreenLambda closeIcon;
    public static final ProfileScreenLambda mainMapLabel;
    public static final ProfileScreenLambda notSelectedLabel;
    public static final ProfileScreenLambda emptySlot2;
    public static final ProfileScreenLambda emptySlot3;
    public static final ProfileScreenLambda emptySlot4;
    public static final ProfileScreenLambda emptySlot5;
    public static final ProfileScreenLambda nameLabel;
    public static final ProfileScreenLambda surnameLabel;
    public static final ProfileScreenLambda aboutLabel;
    public static final ProfileScreenLambda cityLabel;
    /**
     * Id 16 has no case of its own and is served by the default branch.
     */
    public static final ProfileScreenLambda cropPhotoTitle;
    /**
     * Selects the case in invoke; it is set once in the constructor and never changed.
     */
    public final int $id;

    static {
        emptySlot1 = new ProfileScreenLambda(0);
        deletePhotoTitle = new ProfileScreenLambda(1);
        backIcon = new ProfileScreenLambda(2);
        forwardIcon = new ProfileScreenLambda(3);
        cropIcon = new ProfileScreenLambda(4);
        closeIcon = new ProfileScreenLambda(5);
        mainMapLabel = new ProfileScreenLambda(6);
        notSelectedLabel = new ProfileScreenLambda(7);
        emptySlot2 = new ProfileScreenLambda(8);
        emptySlot3 = new ProfileScreenLambda(9);
        emptySlot4 = new ProfileScreenLambda(10);
        emptySlot5 = new ProfileScreenLambda(11);
        nameLabel = new ProfileScreenLambda(12);
        surnameLabel = new ProfileScreenLambda(13);
        aboutLabel = new ProfileScreenLambda(14);
        cityLabel = new ProfileScreenLambda(15);
        cropPhotoTitle = new ProfileScreenLambda(16);
    }

    /**
     * Any int is accepted; ids outside 0 to 15 fall to the default branch and draw the crop-photo
     * title.
     */
    public ProfileScreenLambda(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj is the Composer and obj2 is the boxed changed-flag int, as in every two-argument
        // composable lambda here.
        switch (this.$id) {

            // Nothing is emitted whether or not the group is skipped.
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Low two bits equal to 2 mean no input changed; when the composer also allows
                // skipping, it jumps to the group end and the previous output stays.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Title for the photo-deletion prompt.
                    SlotTexts.SlotText("Удалить фото?", composer2, 6);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // Icons here come from the auto-mirrored set, so the back arrow flips in
                    // right-to-left layouts.
                    SlotTexts.SlotIcon(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), composer3, 0);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                if ((intValue4 & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // The forward arrow is also auto-mirrored.
                    SlotTexts.SlotIcon(ArrowForwardKt.getArrowForward(Icons.AutoMirrored.Filled.INSTANCE), composer4, 0);
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Number) obj2).intValue();
                if ((intValue5 & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // The crop and close icons (ids 4 and 5) use the non-mirrored filled set.
                    SlotTexts.SlotIcon(CropKt.getCrop(Icons.Filled.INSTANCE), composer5, 0);
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Number) obj2).intValue();
                if ((intValue6 & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    SlotTexts.SlotIcon(CloseKt.getClose(Icons.Filled.INSTANCE), composer6, 0);
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                int intValue7 = ((Number) obj2).intValue();
                if ((intValue7 & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    // The labels for ids 6 and 7 back mainMapLabel and notSelectedLabel.
                    SlotTexts.SlotText("Основная карта", composer7, 6);
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                int intValue8 = ((Number) obj2).intValue();
                if ((intValue8 & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    SlotTexts.SlotText("Не выбрана", composer8, 6);
                }
                return Unit.INSTANCE;
            case 8:
                // Ids 8 to 11 cast obj inline but behave exactly like id 0.
                if ((((Number) obj2).intValue() & 3) == 2 && ((Composer) obj).getSkipping()) {
                    ((Composer) obj).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                if ((((Number) obj2).intValue() & 3) == 2 && ((Composer) obj).getSkipping()) {
                    ((Composer) obj).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10:
                if ((((Number) obj2).intValue() & 3) == 2 && ((Composer) obj).getSkipping()) {
                    ((Composer) obj).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                if ((((Number) obj2).intValue() & 3) == 2 && ((Composer) obj).getSkipping()) {
                    ((Composer) obj).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 12:
                Composer composer9 = (Composer) obj;
                int intValue9 = ((Number) obj2).intValue();
                if ((intValue9 & 3) == 2 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    // Ids 12 to 15 draw the four profile field labels: name, surname, about and
                    // city.
                    SlotTexts.SlotText("Имя", composer9, 6);
                }
                return Unit.INSTANCE;
            case 13:
                Composer composer10 = (Composer) obj;
                int intValue10 = ((Number) obj2).intValue();
                if ((intValue10 & 3) == 2 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    SlotTexts.SlotText("Фамилия", composer10, 6);
                }
                return Unit.INSTANCE;
            case 14:
                Composer composer11 = (Composer) obj;
                int intValue11 = ((Number) obj2).intValue();
                if ((intValue11 & 3) == 2 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    SlotTexts.SlotText("О себе", composer11, 6);
                }
                return Unit.INSTANCE;
            case 15:
                Composer composer12 = (Composer) obj;
                int intValue12 = ((Number) obj2).intValue();
                if ((intValue12 & 3) == 2 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    SlotTexts.SlotText("Город", composer12, 6);
                }
                return Unit.INSTANCE;
            // Covers id 16, cropPhotoTitle, and any other id not matched above.
            default:
                Composer composer13 = (Composer) obj;
                int intValue13 = ((Number) obj2).intValue();
                if ((intValue13 & 3) == 2 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    SlotTexts.SlotText("Обрезка фото", composer13, 6);
                }
                return Unit.INSTANCE;
        }
    }
}
