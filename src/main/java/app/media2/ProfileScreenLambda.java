package app.media2;

import M.L4_2;
import M.a2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One Function2 shared by seventeen composable slots, with $id choosing the body in invoke. Each
 * static field below is built with a fixed id, and ScreenEntries and ExtraScreenEntries wrap these
 * instances, so renumbering a field means moving its case body with it.
 */
public final class ProfileScreenLambda implements Function2 {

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
    public static final ProfileScreenLambda cropPhotoTitle;
    /**
     * Set once in the constructor. Ids 0 to 16 are used, and any id above 15 runs the default
     * branch.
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

    public ProfileScreenLambda(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts obj to P.p_2 and obj2 to Number, so other argument types throw
        // ClassCastException. When the low two bits of obj2 equal 2 and composer.B() returns true,
        // only composer.P() runs and nothing is emitted.
        switch (this.$id) {

            // Ids 0 and 8 to 11 emit nothing in either case; they only run the same composer
            // check.
            case 0:
                P.p_2 composer = (P.p_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.P();
                }
                return Unit.INSTANCE;
            case 1:
                P.p_2 composer2 = (P.p_2) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.B()) {
                    composer2.P();
                } else {
                    L4_2.b("Удалить фото?", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 2:
                P.p_2 composer3 = (P.p_2) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) == 2 && composer3.B()) {
                    composer3.P();
                } else {
                    // The back and forward icons come from I3.d_2.K() and I3.l_2.E() on every
                    // call, with no cache held in this class.
                    a2.a(I3.d_2.K(), null, null, i0.v_2.c, composer3, 3120, 4);
                }
                return Unit.INSTANCE;
            case 3:
                P.p_2 composer4 = (P.p_2) obj;
                int intValue4 = ((Number) obj2).intValue();
                if ((intValue4 & 3) == 2 && composer4.B()) {
                    composer4.P();
                } else {
                    a2.a(I3.l_2.E(), null, null, i0.v_2.c, composer4, 3120, 4);
                }
                return Unit.INSTANCE;
            case 4:
                P.p_2 composer5 = (P.p_2) obj;
                int intValue5 = ((Number) obj2).intValue();
                if ((intValue5 & 3) == 2 && composer5.B()) {
                    composer5.P();
                } else {
                    // a.a_2.f is a static field that any other reader of it shares. The vector is
                    // built from the path commands only while it is null, and reused afterwards.
                    o0.e_2 crop = a.a_2.f;
                    // Build the icon on first use and cache it
                    if (crop == null) {
                        o0.d_2 builder = new o0.d_2("Filled.Crop", false);
                        int defaultFillType = o0.A_2.a;
                        i0.U_2 fill = new i0.U_2(i0.v_2.b);
                        A3.v_2 path = new A3.v_2(4);
                        path.m(17.0F, 15.0F);
                        path.j(2.0F);
                        path.r(7.0F);
                        path.h(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.i(9.0F);
                        path.s(2.0F);
                        path.j(8.0F);
                        path.s(8.0F);
                        path.f();
                        path.m(7.0F, 17.0F);
                        path.r(1.0F);
                        path.i(5.0F);
                        path.s(4.0F);
                        path.i(1.0F);
                        path.s(2.0F);
                        path.j(4.0F);
                        path.s(10.0F);
                        path.h(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.j(10.0F);
                        path.s(4.0F);
                        path.j(2.0F);
                        path.s(-4.0F);
                        path.j(4.0F);
                        path.s(-2.0F);
                        path.i(7.0F);
                        path.f();
                        // The cache field is written only after builder.b() returns, so if the
                        // build throws, the field stays null and the next call tries again.
                        o0.d_2.a(builder, path.a_3, fill);
                        crop = a.a_2.f = builder.b();
                    }
                    a2.a(crop, null, null, i0.v_2.c, composer5, 3120, 4);
                }
                return Unit.INSTANCE;
            case 5:
                P.p_2 composer6 = (P.p_2) obj;
                int intValue6 = ((Number) obj2).intValue();
                if ((intValue6 & 3) == 2 && composer6.B()) {
                    composer6.P();
                } else {
                    // Same lazy pattern as the crop icon, using Y2.a_2.e as the shared cache.
                    o0.e_2 close = Y2.a_2.e;
                    // Build the icon on first use and cache it
                    if (close == null) {
                        o0.d_2 builder = new o0.d_2("Filled.Close", false);
                        int defaultFillType = o0.A_2.a;
                        i0.U_2 fill = new i0.U_2(i0.v_2.b);
                        A3.v_2 path = new A3.v_2(4);
                        path.m(19.0F, 6.41F);
                        path.k(17.59F, 5.0F);
                        path.k(12.0F, 10.59F);
                        path.k(6.41F, 5.0F);
                        path.k(5.0F, 6.41F);
                        path.k(10.59F, 12.0F);
                        path.k(5.0F, 17.59F);
                        path.k(6.41F, 19.0F);
                        path.k(12.0F, 13.41F);
                        path.k(17.59F, 19.0F);
                        path.k(19.0F, 17.59F);
                        path.k(13.41F, 12.0F);
                        path.f();
                        o0.d_2.a(builder, path.a_3, fill);
                        close = Y2.a_2.e = builder.b();
                    }
                    a2.a(close, null, null, i0.v_2.c, composer6, 3120, 4);
                }
                return Unit.INSTANCE;
            case 6:
                P.p_2 composer7 = (P.p_2) obj;
                int intValue7 = ((Number) obj2).intValue();
                if ((intValue7 & 3) == 2 && composer7.B()) {
                    composer7.P();
                } else {
                    L4_2.b("Основная карта", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 7:
                P.p_2 composer8 = (P.p_2) obj;
                int intValue8 = ((Number) obj2).intValue();
                if ((intValue8 & 3) == 2 && composer8.B()) {
                    composer8.P();
                } else {
                    L4_2.b("Не выбрана", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer8, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 8:
                if ((((Number) obj2).intValue() & 3) == 2 && ((P.p_2) obj).B()) {
                    ((P.p_2) obj).P();
                }
                return Unit.INSTANCE;
            case 9:
                if ((((Number) obj2).intValue() & 3) == 2 && ((P.p_2) obj).B()) {
                    ((P.p_2) obj).P();
                }
                return Unit.INSTANCE;
            case 10:
                if ((((Number) obj2).intValue() & 3) == 2 && ((P.p_2) obj).B()) {
                    ((P.p_2) obj).P();
                }
                return Unit.INSTANCE;
            case 11:
                if ((((Number) obj2).intValue() & 3) == 2 && ((P.p_2) obj).B()) {
                    ((P.p_2) obj).P();
                }
                return Unit.INSTANCE;
            case 12:
                P.p_2 composer9 = (P.p_2) obj;
                int intValue9 = ((Number) obj2).intValue();
                if ((intValue9 & 3) == 2 && composer9.B()) {
                    composer9.P();
                } else {
                    L4_2.b("Имя", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer9, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 13:
                P.p_2 composer10 = (P.p_2) obj;
                int intValue10 = ((Number) obj2).intValue();
                if ((intValue10 & 3) == 2 && composer10.B()) {
                    composer10.P();
                } else {
                    L4_2.b("Фамилия", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer10, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 14:
                P.p_2 composer11 = (P.p_2) obj;
                int intValue11 = ((Number) obj2).intValue();
                if ((intValue11 & 3) == 2 && composer11.B()) {
                    composer11.P();
                } else {
                    L4_2.b("О себе", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer11, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 15:
                P.p_2 composer12 = (P.p_2) obj;
                int intValue12 = ((Number) obj2).intValue();
                if ((intValue12 & 3) == 2 && composer12.B()) {
                    composer12.P();
                } else {
                    L4_2.b("Город", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer12, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            // Reached for id 16 (cropPhotoTitle) and for any id not matched above.
            default:
                P.p_2 composer13 = (P.p_2) obj;
                int intValue13 = ((Number) obj2).intValue();
                if ((intValue13 & 3) == 2 && composer13.B()) {
                    composer13.P();
                } else {
                    L4_2.b("Обрезка фото", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer13, 6, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
