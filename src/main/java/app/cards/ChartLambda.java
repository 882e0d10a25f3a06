/*
 * Composable content lambda with two modes set by its constructors. The first sets kind 0 and
 * draws ChartPickerField; the second sets kind 1 and draws NotificationList. The same fields carry
 * different types per mode: state holds a String or a NotificationsUiState, payload a
 * ChartListItem or a PushPrefsDto, and callback a List or a Function1. invoke casts them back
 * according to kind, and both modes pass updateChangedFlags(flags | 1) from the captured flags.
 */
package app.cards;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.notifications.NotificationsUiState;
import app.ui.compose.ScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ru.renvivex.android.data.content.PushPrefsDto;
import ru.renvivex.android.data.home.ChartListItem;

public final class ChartLambda implements Function2 {
    public final int kind;
    /**
     * Typed Object because it holds the chart List in kind 0 and the trailing Function1 in kind 1.
     */
    public final Object callback;
    public final boolean enabled;
    public final int flags;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function1 onThird;
    public final Object payload;
    public final Object state;

    /**
     * Sets kind 0. The list goes into callback, not a function, and str into state.
     */
    public ChartLambda(String str, ChartListItem chartListItem, List list, boolean z, Function0 function0, Function0 function02, Function1 function1, int i) {
        this.kind = 0;
        this.state = str;
        this.payload = chartListItem;
        this.callback = list;
        this.enabled = z;
        this.onFirst = function0;
        this.onSecond = function02;
        this.onThird = function1;
        this.flags = i;
    }

    /**
     * Sets kind 1. The last Function1 goes into callback and the PushPrefsDto into payload,
     * matching the argument order NotificationList expects.
     */
    public ChartLambda(NotificationsUiState notificationsUiState, Function0 function0, Function0 function02, Function1 function1, PushPrefsDto pushPrefsDto, boolean z, Function1 function12, int i) {
        this.kind = 1;
        this.state = notificationsUiState;
        this.onFirst = function0;
        this.onSecond = function02;
        this.onThird = function1;
        this.payload = pushPrefsDto;
        this.enabled = z;
        this.callback = function12;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                String str = (String) this.state;
                Function0 function0 = this.onFirst;
                Function0 function02 = this.onSecond;
                Function1 function1 = this.onThird;
                // flags | 1 forces bit 0. For example, flags 0 gives updateChangedFlags(1), and
                // flags 4 gives updateChangedFlags(5).
                CardLambdaCallsKt.ChartPickerField(str, (ChartListItem) this.payload, (List) this.callback, this.enabled, function0, function02, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            // kind is final and the constructors set only 0 or 1, so this branch serves every
            // object built by the second constructor.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                Object obj4 = this.callback;
                ScreensKt.NotificationList((NotificationsUiState) this.state, this.onFirst, this.onSecond, this.onThird, (PushPrefsDto) this.payload, this.enabled, (Function1) obj4, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
