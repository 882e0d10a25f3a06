/*
 * Bundles the state and callbacks of one of three screens and calls that screen when invoked as
 * composable content with a composer and an int. The three screens are the compat chart list, the
 * people search filter and the public profile. Each constructor fixes kind and spreads its
 * arguments over the same eleven fields, so a field such as title holds a String for kind 0 but a
 * callback for kinds 1 and 2. invoke reads the fields back with casts matching the constructor for
 * the stored kind.
 */
package app.chart.ui;

import J2.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import u.Z_2;
import admin.ui.PeopleUiState;
import admin.ui.SearchFiltersKt;
import app.compat.ui.PublicProfileUiState;
import app.compat.ui2.CompatScreensKt;
import app.ui.compose.ScreensKt;

public final class ChartActionLambda implements Function2 {
    /**
     * Set only by the constructors to 0, 1 or 2; any value other than 0 and 1 takes the profile
     * branch.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Function0 firstAction;
    /**
     * Holds a Function2 for kind 0, a Function1 for kind 1 and a Function0 for kind 2, which is
     * why invoke casts it differently per branch.
     */
    public final Function firstCallback;
    public final Function1 callbackB;
    public final Function0 secondAction;
    public final Object title;
    public final Function callbackC;
    public final Function callbackD;
    public final Function thirdAction;
    public final Function callbackE;

    /**
     * Kind 0. The trailing int is not stored, and title is the only String field for this kind.
     */
    public ChartActionLambda(ChartsUiState chartsUiState, Z_2 sortableList, Function0 function0,
                             Function2 function2, Function1 function1, Function0 function02, String str,
                             Function1 function12, Function1 function13, Function0 function03, Function1 function14, int i) {
        this.kind = 0;
        this.primary = chartsUiState;
        this.secondary = sortableList;
        this.firstAction = function0;
        this.firstCallback = function2;
        this.callbackB = function1;
        this.secondAction = function02;
        this.title = str;
        this.callbackC = function12;
        this.callbackD = function13;
        this.thirdAction = function03;
        this.callbackE = function14;
    }

    /**
     * Kind 1. The eight Function1 arguments and two Function0 arguments land in fields whose names
     * don't match their roles. invoke passes them back in exactly the constructor's order, so a
     * change to either side must be mirrored in the other.
     */
    public ChartActionLambda(PeopleUiState peopleUiState, Function1 function1, Function1 function12,
                             Function1 function13, Function1 function14, Function1 function15, Function1 function16,
                             Function1 function17, Function1 function18, Function0 function0, Function0 function02, int i) {
        this.kind = 1;
        this.primary = peopleUiState;
        this.callbackB = function1;
        this.callbackC = function12;
        this.callbackD = function13;
        this.callbackE = function14;
        this.secondary = function15;
        this.thirdAction = function16;
        this.firstCallback = function17;
        this.title = function18;
        this.firstAction = function0;
        this.secondAction = function02;
    }

    /**
     * Kind 2. Nine Function0 arguments and one Function1, which goes into callbackB. invoke
     * restores the constructor order, with callbackC placed before callbackB.
     */
    public ChartActionLambda(PublicProfileUiState publicProfileUiState, Z_2 sortableList,
                             Function0 function0, Function0 function02, Function0 function03, Function0 function04,
                             Function0 function05, Function1 function1, Function0 function06, Function0 function07,
                             Function0 function08, int i) {
        this.kind = 2;
        this.primary = publicProfileUiState;
        this.secondary = sortableList;
        this.firstAction = function0;
        this.secondAction = function02;
        this.thirdAction = function03;
        this.firstCallback = function04;
        this.callbackC = function05;
        this.callbackB = function1;
        this.callbackD = function06;
        this.callbackE = function07;
        this.title = function08;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.p_2 composer;
        int changedFlags;
        int i = this.kind;
        // kind selects which screen the stored arguments are forwarded to
        switch (i) {
            case 0:
                composer = (P.p_2) obj;
                ((Integer) obj2).getClass();
                Object obj3 = this.thirdAction;
                Object obj4 = this.callbackE;
                changedFlags = P.d_2.Z(9);
                CompatScreensKt.CompatListScreen((ChartsUiState) this.primary, (Z_2) this.secondary, this.firstAction,
                        (Function2) this.firstCallback, this.callbackB,
                        this.secondAction, (String) this.title,
                        (Function1) this.callbackC, (Function1) this.callbackD, (Function0) obj3, (Function1) obj4,
                        composer, changedFlags);
                break;
            case 1:
                composer = (P.p_2) obj;
                ((Integer) obj2).getClass();
                // Uses Z(1) here, where the other two branches use Z(9).
                changedFlags = P.d_2.Z(1);
                SearchFiltersKt.SearchFilterContent((PeopleUiState) this.primary, this.callbackB, (Function1) this.callbackC,
                        (Function1) this.callbackD,
                        (Function1) this.callbackE, (Function1) this.secondary, (Function1) this.thirdAction, (Function1) this.firstCallback,
                        (Function1) this.title,
                        this.firstAction, this.secondAction, composer, changedFlags);
                break;
            default:
                composer = (P.p_2) obj;
                ((Integer) obj2).getClass();
                Object obj5 = this.callbackE;
                Object obj6 = this.title;
                changedFlags = P.d_2.Z(9);
                ScreensKt.ProfileScreen((PublicProfileUiState) this.primary, (Z_2) this.secondary, this.firstAction,
                        this.secondAction, (Function0) this.thirdAction, (Function0) this.firstCallback, (Function0) this.callbackC,
                        this.callbackB, (Function0) this.callbackD, (Function0) obj5, (Function0) obj6, composer, changedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
