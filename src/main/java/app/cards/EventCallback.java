/*
 * Zero-argument callback that, when invoked, calls the stored Function1 once with a constant
 * chosen by kind, then returns Unit. Kinds 0 to 2 send InviteSource values. Kinds 5 and 6 send
 * AdminSection values. Kinds 17 to 19 and the default send AuthMode values. The rest send Integer
 * 1 or 0, Boolean false or true, the strings "1", "0" or empty, or a new NavRouteProvider. Several
 * kinds send equal values, so each kind is tied to one value, not to one meaning.
 */
package app.cards;

import app.auth.AuthMode;
import app.chart.ui.NavRouteProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EventCallback implements Function0 {
    public final int kind;
    public final Function1 callback;

    /**
     * The Function1 must accept the argument type its kind sends. Nothing here checks that
     * pairing.
     */
    public EventCallback(Function1 function1, int i) {
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                InviteSource inviteSource = InviteSource.SavedChart;
                Function1 function1 = this.callback;
                function1.invoke(inviteSource);
                return Unit.INSTANCE;
            case 1:
                InviteSource inviteSource2 = InviteSource.Manual;
                Function1 function12 = this.callback;
                function12.invoke(inviteSource2);
                return Unit.INSTANCE;
            case 2:
                InviteSource inviteSource3 = InviteSource.Profile;
                Function1 function13 = this.callback;
                function13.invoke(inviteSource3);
                return Unit.INSTANCE;
            case 3:
                // Kinds 3 and 7 both send Integer 1, and kinds 4 and 8 both send Integer 0.
                Integer num = 1;
                Function1 function14 = this.callback;
                function14.invoke(num);
                return Unit.INSTANCE;
            case 4:
                Integer num2 = 0;
                Function1 function15 = this.callback;
                function15.invoke(num2);
                return Unit.INSTANCE;
            case 5:
                AdminSection adminSection = AdminSection.Pair;
                Function1 function16 = this.callback;
                function16.invoke(adminSection);
                return Unit.INSTANCE;
            case 6:
                AdminSection adminSection2 = AdminSection.Group;
                Function1 function17 = this.callback;
                function17.invoke(adminSection2);
                return Unit.INSTANCE;
            case 7:
                Integer num3 = 1;
                Function1 function18 = this.callback;
                function18.invoke(num3);
                return Unit.INSTANCE;
            case 8:
                Integer num4 = 0;
                Function1 function19 = this.callback;
                function19.invoke(num4);
                return Unit.INSTANCE;
            case 9:
                // Kinds 9 and 15 both send Boolean.FALSE. Only kind 10 sends Boolean.TRUE.
                Boolean bool = Boolean.FALSE;
                Function1 function110 = this.callback;
                function110.invoke(bool);
                return Unit.INSTANCE;
            case 10:
                Boolean bool2 = Boolean.TRUE;
                Function1 function111 = this.callback;
                function111.invoke(bool2);
                return Unit.INSTANCE;
            // Kinds 11 and 12 send the digit strings "1" and "0", not the Integers that kinds 3
            // and 4 send.
            case 11:
                Function1 function112 = this.callback;
                function112.invoke("1");
                return Unit.INSTANCE;
            case 12:
                Function1 function113 = this.callback;
                function113.invoke("0");
                return Unit.INSTANCE;
            // Kinds 13 and 16 send the same empty string.
            case 13:
                Function1 function114 = this.callback;
                function114.invoke("");
                return Unit.INSTANCE;
            case 14:
                // A new NavRouteProvider is built on every call, so the callback gets a distinct
                // instance each time kind 14 fires.
                NavRouteProvider navRouteProvider = new NavRouteProvider(23);
                Function1 function115 = this.callback;
                function115.invoke(navRouteProvider);
                return Unit.INSTANCE;
            case 15:
                Boolean bool3 = Boolean.FALSE;
                Function1 function116 = this.callback;
                function116.invoke(bool3);
                return Unit.INSTANCE;
            case 16:
                Function1 function117 = this.callback;
                function117.invoke("");
                return Unit.INSTANCE;
            case 17:
                AuthMode authMode = AuthMode.Forgot;
                Function1 function118 = this.callback;
                function118.invoke(authMode);
                return Unit.INSTANCE;
            case 18:
                AuthMode authMode2 = AuthMode.Login;
                Function1 function119 = this.callback;
                function119.invoke(authMode2);
                return Unit.INSTANCE;
            case 19:
                AuthMode authMode3 = AuthMode.Reset;
                Function1 function120 = this.callback;
                function120.invoke(authMode3);
                return Unit.INSTANCE;
            // Any kind above 19 or below 0 sends AuthMode.Register.
            default:
                AuthMode authMode4 = AuthMode.Register;
                Function1 function121 = this.callback;
                function121.invoke(authMode4);
                return Unit.INSTANCE;
        }
    }
}
