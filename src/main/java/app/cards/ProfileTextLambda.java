package app.cards;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileTextLambda implements Function2 {
    /**
     * Shared instances. Kind 0 renders the first fixed label and any other kind renders the
     * second.
     */
    public static final ProfileTextLambda PRIMARY = new ProfileTextLambda(0);
    public static final ProfileTextLambda SECONDARY = new ProfileTextLambda(1);
    public final int kind;

    public ProfileTextLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                P.p_2 composer = (P.p_2) obj;
                // P() replaces rendering only when the low two bits of the second argument equal 2
                // and B() is true. For example, 6 & 3 = 2.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    M.L4_2.b("Адрес публичного профиля", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                P.p_2 composer2 = (P.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.P();
                } else {
                    M.L4_2.b("имя из ссылки /u/…", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
