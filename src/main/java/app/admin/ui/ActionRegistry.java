/*
 * Holds fourteen shared a_2 wrappers, each pairing a fixed integer key and a false flag with one
 * DialogActions label renderer. The field names do not always match the renderer they hold:
 * dayAction wraps replyView, which renders "Ответ" (reply), and blockAction wraps dayPicker, which
 * renders "Дней" (days).
 */
package app.admin.ui;

import X.a_2;

public abstract class ActionRegistry {
    /**
     * noteAction and dialogAction below both render "Заметка" (note), because noteEditor and
     * noteSaver share that label.
     */
    public static final a_2 noteAction = new a_2(-476118961, DialogActions.noteEditor, false);
    public static final a_2 dayAction = new a_2(-696855816, DialogActions.replyView, false);
    public static final a_2 replyAction = new a_2(640389297, DialogActions.replyDetail, false);
    public static final a_2 searchAction = new a_2(1395271376, DialogActions.searchResults, false);
    public static final a_2 noteDetailAction = new a_2(2109788281, DialogActions.blockReason, false);
    public static final a_2 searchFilterAction = new a_2(-204016936, DialogActions.emailShare, false);
    public static final a_2 plusAction = new a_2(1777145143, DialogActions.plusDays, false);
    public static final a_2 dayPickerAction = new a_2(1220137419, DialogActions.searchFilter, false);
    public static final a_2 emailAction = new a_2(1535335298, DialogActions.emailHint, false);
    public static final a_2 dialogAction = new a_2(894249155, DialogActions.noteSaver, false);
    public static final a_2 blockAction = new a_2(253163012, DialogActions.dayPicker, false);
    public static final a_2 reasonAction = new a_2(-2001595985, DialogActions.userIdPrompt, false);
    public static final a_2 userAction = new a_2(-1212136858, DialogActions.reasonPrompt, false);
    public static final a_2 promptAction = new a_2(-1072495226, DialogActions.searchBar, false);
}
