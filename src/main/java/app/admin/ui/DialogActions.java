/*
 * Renders a single fixed text label chosen by kind: each shared instance passes one Russian string
 * to L4_2.b with otherwise identical arguments. The labels read as Note, Days, User ID, Reason,
 * Search, Reply, Block reason, Plus days, two labels about the email for granting Plus, and "2FA
 * code (for protected actions)". Instances hold nothing but kind, so the static ones are shared by
 * ActionRegistry and DefaultAction.
 */
package app.admin.ui;

import M.L4_2;

import P.p_2;

import W2.f_2;

public final class DialogActions implements f_2 {
    /**
     * Several kinds repeat a label: 1 and 2 both show Note, 6, 9 and 13 show Search, and 7 and 8
     * show Reply.
     */
    public static final DialogActions twoFactorAuth = new DialogActions(0);
    public static final DialogActions noteEditor = new DialogActions(1);
    public static final DialogActions noteSaver = new DialogActions(2);
    public static final DialogActions dayPicker = new DialogActions(3);
    public static final DialogActions userIdPrompt = new DialogActions(4);
    public static final DialogActions reasonPrompt = new DialogActions(5);
    public static final DialogActions searchBar = new DialogActions(6);
    public static final DialogActions replyView = new DialogActions(7);
    public static final DialogActions replyDetail = new DialogActions(8);
    public static final DialogActions searchResults = new DialogActions(9);
    public static final DialogActions blockReason = new DialogActions(10);
    public static final DialogActions emailShare = new DialogActions(11);
    public static final DialogActions plusDays = new DialogActions(12);
    public static final DialogActions searchFilter = new DialogActions(13);
    public static final DialogActions emailHint = new DialogActions(14);
    /**
     * Selects the label in invoke. Values outside 0 to 13 all fall through to the "Email для
     * выдачи Plus" label that kind 14 uses.
     */
    public final int kind;

    public DialogActions(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        p_2 composer = (p_2) composerArg;
        // The second argument is a bit set. When its low two bits equal 2 and composer.B() returns
        // true, composer.P() is called and no label is emitted. For example, changed 6 gives 6 & 3
        // = 2, so B() decides, while changed 7 gives 3 and always renders.
        if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            switch (kind) {
                case 0:
                    // Only the text differs between branches. The null and zero arguments and the
                    // trailing 6, 0 and 131070 are the same in every case.
                    L4_2.b("Код 2FA (для защищённых действий)", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                case 1:
                    L4_2.b("Заметка", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                case 2:
                    L4_2.b("Заметка", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                case 3:
                    L4_2.b("Дней", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                case 4:
                    L4_2.b("ID пользователя", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                case 5:
                    L4_2.b("Причина", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                case 6:
                    L4_2.b("Поиск", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                case 7:
                    L4_2.b("Ответ", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                case 8:
                    L4_2.b("Ответ", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                case 9:
                    L4_2.b("Поиск", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                case 10:
                    L4_2.b("Причина блокировки", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                case 11:
                    L4_2.b("Выдать Plus: email", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                case 12:
                    L4_2.b("Дней Plus", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                case 13:
                    L4_2.b("Поиск", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                default:
                    L4_2.b("Email для выдачи Plus", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
            }
        }
        return J2.B_2.a;
    }
}
