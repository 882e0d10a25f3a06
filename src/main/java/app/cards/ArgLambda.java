package app.cards;

import java.util.List;

import app.admin.ui.AdminContent;
import app.admin.ui.AdminUiState;
import app.admin.ui.AdminViewModel;
import app.compat.CompatScreens;
import app.compat.ui.PublicProfileUiState;
import app.markdown.MarkdownStyle;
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

/**
 * Kind selects the composable to call. The three fields are cast per kind, so a wrong type
 * surfaces as ClassCastException only when invoke runs.
 */
public final class ArgLambda implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changed;
    public final int kind;

    public ArgLambda(Object first, Object second, Object third, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    /**
     * Parameter order differs from field order: the first parameter fills second, and the String
     * fills first.
     */
    public ArgLambda(Object second, String first, J2.e_2 third, int changed, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
        this.changed = changed;
    }

    /**
     * Always kind 5. The parameters fill first, third and second, in that order.
     */
    public ArgLambda(String first, b0.q_2 third, String second, int changed) {
        this.kind = 5;
        this.first = first;
        this.third = third;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        P.p_2 composer = (P.p_2) obj;
        // Unboxing below throws NullPointerException if the second argument is null. Otherwise its
        // value is never used.
        Integer changedValue = (Integer) obj2;
        switch (kind) {
            case 0:
                changedValue.intValue();
                // Every branch passes changed with bit 0 set, so 4 becomes 5.
                CompatScreens.ScoreRow((String) first, (Integer) second, (b0.q_2) third, composer, P.d_2.Z(changed | 1));
                return Unit.INSTANCE;
            case 1:
                changedValue.intValue();
                ScreensKt.CompatibilityCard((PublicProfileUiState) first, (Function0) second, (Function1) third, composer, P.d_2.Z(changed | 1));
                return Unit.INSTANCE;
            case 2:
                changedValue.intValue();
                ComposeHelpers.StatusLabel((String) first, (b0.n_2) second, (MarkdownStyle) third, composer, P.d_2.Z(changed | 1));
                return Unit.INSTANCE;
            case 3:
                changedValue.intValue();
                ComposeHelpers.EmailVerificationHint((String) first, (Function0) second, (b0.n_2) third, composer, P.d_2.Z(changed | 1));
                return Unit.INSTANCE;
            case 4:
                changedValue.intValue();
                // This callee takes second before first, the reverse of the order used in the
                // other branches.
                ComposeHelpers.TextButtonItem((u.g0_2) second, (String) first, (Function0) third, composer, P.d_2.Z(changed | 1));
                return Unit.INSTANCE;
            case 5:
                changedValue.intValue();
                ScreensKt.SignCompatibilityBadge((String) first, (b0.q_2) third, (String) second, composer, P.d_2.Z(changed | 1));
                return Unit.INSTANCE;
            case 6:
                changedValue.intValue();
                // Kinds 6 to 11 all take a row, an AdminUiState and an AdminViewModel. They differ
                // only in the row type and the callee.
                AdminContent.PaymentRowItem((AdminPaymentRow) first, (AdminUiState) second, (AdminViewModel) third, composer, P.d_2.Z(changed | 1));
                return Unit.INSTANCE;
            case 7:
                changedValue.intValue();
                AdminContent.EmailThreadItem((AdminEmailThread) first, (AdminUiState) second, (AdminViewModel) third, composer, P.d_2.Z(changed | 1));
                return Unit.INSTANCE;
            case 8:
                changedValue.intValue();
                AdminContent.ContactMessageItem((AdminContactMessage) first, (AdminUiState) second, (AdminViewModel) third, composer, P.d_2.Z(changed | 1));
                return Unit.INSTANCE;
            case 9:
                changedValue.intValue();
                AdminContent.UserRowItem((AdminUserRow) first, (AdminUiState) second, (AdminViewModel) third, composer, P.d_2.Z(changed | 1));
                return Unit.INSTANCE;
            case 10:
                changedValue.intValue();
                AdminContent.QueueItemRow((AdminQueueItem) first, (AdminUiState) second, (AdminViewModel) third, composer, P.d_2.Z(changed | 1));
                return Unit.INSTANCE;
            case 11:
                changedValue.intValue();
                AdminContent.ReportRowItem((AdminReportRow) first, (AdminUiState) second, (AdminViewModel) third, composer, P.d_2.Z(changed | 1));
                return Unit.INSTANCE;
            // Any kind above 11, or any negative kind, ends here.
            default:
                changedValue.intValue();
                String str = (String) first;
                Function1 function1 = (Function1) third;
                PaywallScreenKt.ProductGrid((List) second, str, function1, composer, P.d_2.Z(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
