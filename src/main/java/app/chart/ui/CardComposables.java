/*
 * Draws the fixed pieces of the chart card screen as Compose content lambdas. These are several
 * text labels, an add icon, a three-dot icon, and a delete label whose color comes from the
 * composer. Each lambda takes a composer and an int. The seven shared instances differ only by
 * index, and invoke switches on that index to pick what to emit. Every branch checks the int
 * argument first, and calls P() on the composer instead of drawing when its low two bits equal 2
 * and B() returns true.
 */
package app.chart.ui;

import kotlin.Unit;
import M.L4_2;
import M.a2;
import M.c0_2;
import M.e0_2;
import kotlin.jvm.functions.Function2;
import app.compat.ui2.CompatScreensKt;
import i0.U_2;

public final class CardComposables implements Function2 {

    /**
     * The shared instances use indexes 0 to 6 only. Since invoke has explicit cases up to 5, index
     * 6 and any larger value fall to the default branch and draw the delete label.
     */
    public static final CardComposables deleteMapDialog = new CardComposables(0);
    public static final CardComposables newCardButton = new CardComposables(1);
    public static final CardComposables nameField = new CardComposables(2);
    public static final CardComposables moreMenuIcon = new CardComposables(3);
    public static final CardComposables makeMainButton = new CardComposables(4);
    public static final CardComposables renameButton = new CardComposables(5);
    public static final CardComposables deleteButton = new CardComposables(6);
    /**
     * Fixed at construction and read on every call to pick the invoke branch; ComposableSingletons
     * wraps each shared instance once.
     */
    public final int index;

    public CardComposables(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                P.p_2 composer = (P.p_2) obj;
                // The condition is written the other way round from the other branches but has the
                // same effect. For example, flags 6 give 6 & 3 = 2, so the text is drawn only if
                // B() is false. Flags 1 give 1, so the text is always drawn.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.B()) {
                    String text = "Удалить карту?";
                    L4_2.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
            case 1:
                P.p_2 composer2 = (P.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.P();
                } else {
                    // Hands the shared filled-add icon from CompatScreensKt and the shown string
                    // to a2.a, the same call used for the three-dot icon.
                    a2.a(CompatScreensKt.getFilledAddIcon(), "Новая карта", null, 0L, composer2, 48, 12);
                }
                return Unit.INSTANCE;
            case 2:
                P.p_2 composer3 = (P.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.B()) {
                    composer3.P();
                } else {
                    String text2 = "Название";
                    L4_2.b(text2, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 3:
                P.p_2 composer4 = (P.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.B()) {
                    composer4.P();
                } else {
                    // the three-dot icon is built once and then reused from the cache
                    o0.e_2 imageVector = CompatScreensKt.cachedIconH;
                    // The vector is built only on a draw where the shared field is still null. The
                    // builder is named "Filled.MoreVert" and receives three path sequences, each
                    // opened with m at x 12 (y 8, 10 and 16) and closed with f.
                    if (imageVector == null) {
                        o0.d_2 builder = new o0.d_2("Filled.MoreVert", false);
                        int defaultFillType = o0.A_2.a;
                        U_2 solidColor = new U_2(i0.v_2.b);
                        A3.v_2 pathBuilder = new A3.v_2(4);
                        pathBuilder.m(12.0f, 8.0f);
                        pathBuilder.h(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.o(-0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder.o(-2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.o(0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.f();
                        pathBuilder.m(12.0f, 10.0f);
                        pathBuilder.h(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.o(0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.o(2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.o(-0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder.f();
                        pathBuilder.m(12.0f, 16.0f);
                        pathBuilder.h(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.o(0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.o(2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.o(-0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder.f();
                        // The finished path is added together with the solid color made from
                        // i0.v_2.b before b() produces the vector that gets stored.
                        o0.d_2.a(builder, pathBuilder.a_3, solidColor);
                        imageVector = builder.b();
                        CompatScreensKt.cachedIconH = imageVector;
                    }
                    a2.a(imageVector, "Ещё", null, 0L, composer4, 48, 12);
                }
                return Unit.INSTANCE;
            case 4:
                P.p_2 composer5 = (P.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.B()) {
                    composer5.P();
                } else {
                    String text3 = "Сделать основной";
                    L4_2.b(text3, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 5:
                P.p_2 composer6 = (P.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.B()) {
                    composer6.P();
                } else {
                    String text4 = "Переименовать";
                    L4_2.b(text4, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer6, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                P.p_2 composer7 = (P.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.B()) {
                    composer7.P();
                } else {
                    String text5 = "Удалить";
                    // Only this branch reads a value from the composer through k(e0_2.a). It
                    // passes that value's w field as the third argument, where the other text
                    // calls pass 0L, and its last argument also differs from theirs.
                    long textColor = ((c0_2) composer7.k(e0_2.a)).w;
                    L4_2.b(text5, null, textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 131066);
                }
                return Unit.INSTANCE;
        }
    }
}
