/*
 * Two shared Compose content lambdas, PRIMARY and SECONDARY, that each draw one fixed text through
 * PlainText. The one with kind 0 shows the first label, and any other kind shows the second. Both
 * skip drawing when Compose reports that nothing changed and the composer is skipping.
 */
package app.cards;

import androidx.compose.runtime.Composer;
import app.ui.compose.ComposeHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileTextLambda implements Function2 {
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
                Composer composer = (Composer) obj;
                // The low two bits of the changed value decide the skip. For example, changed 6
                // gives 6 & 3 = 2, which skips if getSkipping() is true, while changed 3 gives 3
                // and always draws.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposeHelpers.INSTANCE.PlainText("Адрес публичного профиля", composer, 6);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    ComposeHelpers.INSTANCE.PlainText("имя из ссылки /u/…", composer2, 6);
                }
                return Unit.INSTANCE;
        }
    }
}
