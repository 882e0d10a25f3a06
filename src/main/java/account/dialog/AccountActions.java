/*
 * Draws one fixed text label per instance through ComposeHelpers.PlainText. invoke receives a
 * Composer and a change-flag Number, and draws the label that kind selects unless the composer may
 * skip. Eight shared instances cover kinds 0 to 7, and AccountFieldStyles wraps each of the eight
 * in a ComposableLambda.
 */
package account.dialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.ui.compose.ComposeHelpers;

import androidx.compose.runtime.Composer;

/**
 * Implements the raw two-argument Function2 so an instance can be the body of a composable lambda;
 * every path returns Unit.INSTANCE.
 */
public final class AccountActions implements Function2 {
    public static final AccountActions emailChange = new AccountActions(0);
    public static final AccountActions newEmail = new AccountActions(1);
    public static final AccountActions confirmPassword = new AccountActions(2);
    public static final AccountActions deleteAccount = new AccountActions(3);
    public static final AccountActions irreversibleAction = new AccountActions(4);
    public static final AccountActions changePassword = new AccountActions(5);
    public static final AccountActions currentPassword = new AccountActions(6);
    /**
     * newPassword uses kind 7, which has no case of its own and reaches the default branch; any
     * other value outside 0 to 6 would draw the same label.
     */
    public static final AccountActions newPassword = new AccountActions(7);
    /**
     * Set once in the constructor and read on every invoke to pick the label; nothing checks its
     * range.
     */
    public final int kind;

    public AccountActions(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Branches 0 to 6 match kind exactly, and every other value, including 7 and negatives,
        // lands in default. Each branch casts obj to Composer and obj2 to Number, so other
        // argument types throw ClassCastException.
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    // skip recomposition when the parameters are unchanged
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        // Only the low two bits of the flag are tested. With flags 6, 6 & 3 is 2,
                        // so a skipping composer jumps past the label; with flags 7, 7 & 3 is 3
                        // and the label is drawn again.
                        composer.skipToGroupEnd();
                    } else {
                        // The 6 passed here is the same in every branch, so the branches differ
                        // only in their text.
                        ComposeHelpers.INSTANCE.PlainText("Смена email", composer, 6);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ComposeHelpers.INSTANCE.PlainText("Новый email", composer, 6);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ComposeHelpers.INSTANCE.PlainText("Пароль для подтверждения", composer, 6);
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ComposeHelpers.INSTANCE.PlainText("Удалить аккаунт?", composer, 6);
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Composer composer = (Composer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ComposeHelpers.INSTANCE.PlainText("Действие необратимо. Локальные данные будут очищены.", composer, 6);
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Composer composer = (Composer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ComposeHelpers.INSTANCE.PlainText("Смена пароля", composer, 6);
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    Composer composer = (Composer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ComposeHelpers.INSTANCE.PlainText("Текущий пароль", composer, 6);
                    }
                    return Unit.INSTANCE;
                }
            // Reached by newPassword (kind 7).
            default:
                {
                    Composer composer = (Composer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ComposeHelpers.INSTANCE.PlainText("Новый пароль", composer, 6);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

}
