/*
 * Draws one line of text for a chart list item from inside a Compose call, with the wording chosen
 * by variant. Variant 0 gives a permanent-deletion warning that quotes the item name, and any
 * other value gives the name followed by the birth date. Each branch either draws the text or,
 * when Compose says it may skip, jumps to the end of the group.
 */
package app.chart.ui;


import kotlin.Unit;

import app.ui.components.AppText;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;


import ru.renvivex.android.data.home.ChartListItem;

public final class ChartItemTitle implements Function2 {
    /**
     * Set once in the constructor: 0 selects the deletion warning, while 1 and every other value
     * produce the same name-and-date line.
     */
    public final int variant;
    public final ChartListItem item;

    public ChartItemTitle(ChartListItem item, int i) {
        this.variant = i;
        this.item = item;
    }

    @Override // W2.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        switch (this.variant) {
            case 0:
                // The second argument is the change-flags int. Drawing is skipped only when its
                // low two bits equal 2 and the composer is skipping: flags 2 while skipping calls
                // skipToGroupEnd, but flags 3, or flags 2 while not skipping, draws.
                if ((((Number) obj2).intValue() & 3) != 2 || !it.getSkipping()) {
                    AppTextCall:
                    {
                        AppText.draw("«" + this.item.getName() + "» будет удалена без восстановления.", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, it, 0, 0, 131070);
                    }
                    break;
                } else {
                    it.skipToGroupEnd();
                    break;
                }
            case 1:
                if ((((Number) obj2).intValue() & 3) != 2 || !it.getSkipping()) {
                    // The item name and birth date are joined as name, space, then the date in
                    // parentheses; for a name N and date D this gives "N (D)".
                    AppText.draw(this.item.getName() + " (" + this.item.getBirthDate() + ")", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, it, 0, 0, 131070);
                    break;
                } else {
                    it.skipToGroupEnd();
                    break;
                }
            default:
                if ((((Number) obj2).intValue() & 3) != 2 || !it.getSkipping()) {
                    AppText.draw(this.item.getName() + " (" + this.item.getBirthDate() + ")", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, it, 0, 0, 131070);
                    break;
                } else {
                    it.skipToGroupEnd();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
