/*
 * One Function2 class that replays one of thirteen composable calls, chosen by kind, from three
 * captured Object slots. Compose calls invoke(composer, changed) to run the call again. Each
 * branch unboxes the incoming Integer but passes updateChangedFlags(changed | 1), built from the
 * flags captured at construction. The three constructors only differ in which argument lands in
 * which slot, so the casts in the chosen branch must match what was stored there.
 */
package app.cards;

import java.util.List;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.admin.ui.AdminContent;
import app.admin.ui.AdminUiState;
import app.admin.ui.AdminViewModel;
import app.compat.CompatScreens;
import app.compat.ui.PublicProfileUiState;
import app.ui.components.BannerTone;
import app.ui.compose.ComposeHelpers;
import app.ui.compose.ScreensKt;
import billing.ui.PaywallScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ru.renvivex.android.data.admin.AdminContactMessage;
import ru.renvivex.android.data.admin.AdminEmailThread;
import ru.renvivex.android.data.admin.AdminPaymentRow;
import ru.renvivex.android.data.admin.AdminQueueItem;
import ru.renvivex.android.data.admin.AdminReportRow;
import ru.renvivex.android.data.admin.AdminUserRow;

public final class ArgLambda implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Flags captured at creation. invoke reuses them on every call in place of the Integer it
     * receives.
     */
    public final int changed;
    /**
     * Picks the branch in invoke. Slots are cast to that branch's types, so a kind paired with the
     * wrong arguments fails with ClassCastException only when invoke runs.
     */
    public final int kind;

    public ArgLambda(Object first, Object second, Object third, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    /**
     * Argument order differs from the slot order: the String goes to first and the leading Object
     * to second. This matches the casts in case 4, which reads a RowScope from second, a String
     * from first and a Function0 from third.
     */
    public ArgLambda(Object second, String first, Function0 third, int changed, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
        this.changed = changed;
    }

    /**
     * Fixes kind at 5 and stores the Modifier in third and the second String in second, the layout
     * SignCompatibilityBadge reads in case 5.
     */
    public ArgLambda(String first, Modifier third, String second, int changed) {
        this.kind = 5;
        this.first = first;
        this.third = third;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        // A null Integer here makes the intValue() call in any branch throw NullPointerException
        // before any composable runs.
        Integer changedValue = (Integer) obj2;
        switch (kind) {
            case 0:
                changedValue.intValue();
                // changed | 1 always sets bit 0 of the captured flags. For example, captured 6
                // becomes 7, and captured 7 stays 7.
                CardLambdaCallsKt.ScoreRow(CompatScreens.INSTANCE, (String) first, (Integer) second, (Modifier) third, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 1:
                changedValue.intValue();
                ScreensKt.CompatibilityCard((PublicProfileUiState) first, (Function0) second, (Function1) third, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 2:
                changedValue.intValue();
                // StatusLabel and EmailVerificationHint take one more trailing int, which both
                // branches pass as 0.
                ComposeHelpers.INSTANCE.StatusLabel((String) first, (Modifier.Companion) second, (BannerTone) third, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), 0);
                return Unit.INSTANCE;
            case 3:
                changedValue.intValue();
                ComposeHelpers.INSTANCE.EmailVerificationHint((String) first, (Function0) second, (Modifier.Companion) third, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), 0);
                return Unit.INSTANCE;
            case 4:
                changedValue.intValue();
                CardLambdaCallsKt.RowTextButtonItem((RowScope) second, (String) first, (Function0) third, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 5:
                changedValue.intValue();
                CardLambdaCallsKt.SignCompatibilityBadge((String) first, (Modifier) third, (String) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 6:
                changedValue.intValue();
                // Cases 6 to 11 share one layout: an admin row object in first, the AdminUiState
                // in second and the AdminViewModel in third. Only the row type and the
                // AdminContent method change.
                AdminContent.PaymentRowItem((AdminPaymentRow) first, (AdminUiState) second, (AdminViewModel) third, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 7:
                changedValue.intValue();
                AdminContent.EmailThreadItem((AdminEmailThread) first, (AdminUiState) second, (AdminViewModel) third, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 8:
                changedValue.intValue();
                AdminContent.ContactMessageItem((AdminContactMessage) first, (AdminUiState) second, (AdminViewModel) third, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 9:
                changedValue.intValue();
                AdminContent.UserRowItem((AdminUserRow) first, (AdminUiState) second, (AdminViewModel) third, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 10:
                changedValue.intValue();
                AdminContent.QueueItemRow((AdminQueueItem) first, (AdminUiState) second, (AdminViewModel) third, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 11:
                changedValue.intValue();
                AdminContent.ReportRowItem((AdminReportRow) first, (AdminUiState) second, (AdminViewModel) third, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            // Any kind outside 0 to 11 lands here and needs a List in second, a String in first
            // and a Function1 in third.
            default:
                changedValue.intValue();
                String str = (String) first;
                Function1 function1 = (Function1) third;
                PaywallScreenKt.ProductGrid((List) second, str, function1, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
