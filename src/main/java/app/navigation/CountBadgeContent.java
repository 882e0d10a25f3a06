/*
 * Renders a navigation item's icon as a composable body, optionally wrapped in a badge that shows
 * a count read from shared mutable state. The icon is built once per invocation as a remembered
 * composable lambda. It is then either handed to BadgedBox's content slot or invoked directly, so
 * both paths draw the same icon object. Because countState is read during composition, a change to
 * that state can change which path is taken on the next pass.
 */
package app.navigation;

import androidx.compose.material3.BadgeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.badges.CountLabel;
import app.icons.IconSlot;
import app.slots.ContentSlot;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.List;

/**
 * Draws an item's icon; while {@code showCount} is set and the count is above zero,
 * the icon is drawn inside a badge showing the count.
 */
public final class CountBadgeContent implements Function2 {

    public final boolean lightMode;
    public final NavItem palette;
    public final boolean showCount;
    public final MutableState countState;

    public CountBadgeContent(boolean lightMode,
                             NavItem palette,
                             boolean showCount,
                             MutableState countState) {
        this.lightMode = lightMode;
        this.palette = palette;
        this.showCount = showCount;
        this.countState = countState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        int $changed = ((Number) p2).intValue();
        // The body runs unless the low two bits of $changed equal 2 and the composer is skipping.
        // For example, $changed = 6 gives 6 & 3 = 2, so a skipping composer jumps to the group end
        // and draws nothing new.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            NavItem palette = this.palette;
            // When lightMode is true the palette's selected icon is used, and when it is false the
            // unselected one is used.
            ImageVector variant = this.lightMode ? palette.getSelectedIcon() : palette.getUnselectedIcon();
            ComposableLambda icon = ComposableLambdaKt.rememberComposableLambda(1450563129, true, new IconSlot(1, variant, palette), $composer, 54);

            if (this.showCount) {
                MutableState countState = this.countState;
                // The state value must be a Number. A count of 0 or below falls back to the plain
                // icon, so 3 shows a badge and 0 does not.
                if (((Number) countState.getValue()).intValue() > 0) {
                    // The badge path and the plain path use different replace-group keys, so the
                    // composer keeps them as separate groups when the count crosses zero.
                    $composer.startReplaceGroup(-1823747124);
                    BadgeKt.BadgedBox((Function3) ComposableLambdaKt.rememberComposableLambda(-341777431, true, new CountLabel(countState, 3), $composer, 54), Modifier.Companion,
                            (Function3) ComposableLambdaKt.rememberComposableLambda(1690662823, true, new ContentSlot(7, icon), $composer, 54), $composer, 390, 0);
                    $composer.endReplaceGroup();
                } else {
                    // Both plain-icon branches share this key, so going from a hidden count to a
                    // zero count keeps the same group.
                    $composer.startReplaceGroup(-1823369978);
                    icon.invoke($composer, 6);
                    $composer.endReplaceGroup();
                }
            } else {
                $composer.startReplaceGroup(-1823369978);
                icon.invoke($composer, 6);
                $composer.endReplaceGroup();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
