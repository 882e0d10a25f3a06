package app.navigation;

import P.Z_2;

import app.badges.CountLabel;
import app.icons.IconSlot;
import app.slots.ContentSlot;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * Draws an item's icon; while {@code showCount} is set and the count is above zero,
 * the icon is drawn inside a badge showing the count.
 */
public final class CountBadgeContent implements Function2 {

    public final boolean lightMode;
    public final SaveGalleryOrderCoroutine palette;
    public final boolean showCount;
    public final Z_2 countState;

    public CountBadgeContent(boolean lightMode,
                             SaveGalleryOrderCoroutine palette,
                             boolean showCount,
                             Z_2 countState) {
        this.lightMode = lightMode;
        this.palette = palette;
        this.showCount = showCount;
        this.countState = countState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        P.p_2 $composer = (P.p_2) p1;
        int $changed = ((Number) p2).intValue();
        // The body is skipped only when ($changed & 3) == 2 and B() returns true; in that case
        // only P() is called.
        if (($changed & 3) != 2 || !$composer.B()) {
            SaveGalleryOrderCoroutine palette = this.palette;
            // lightMode picks which palette variant the icon uses.
            o0.e_2 variant = this.lightMode ? palette.lightVariant : palette.darkVariant;
            // The icon is built once and reused by every branch below.
            X.a_2 icon = X.f_2.b(1450563129, new IconSlot(1, variant, palette), $composer);

            if (this.showCount) {
                List list = ChartsStorage.charts;
                Z_2 countState = this.countState;
                // Only a count above zero shows the badge. Zero or a negative count draws the
                // plain icon.
                if (((Number) countState.getValue()).intValue() > 0) {
                    // Each branch opens a group with V and closes it with p(false); every V needs
                    // its matching p(false).
                    $composer.V(-1823747124);
                    // The label reads countState itself, and the icon is passed in as the badged
                    // content.
                    M.x_2.b(X.f_2.b(-341777431, new CountLabel(countState, 3), $composer), null,
                            X.f_2.b(1690662823, new ContentSlot(7, icon), $composer), $composer, 390);
                    $composer.p(false);
                } else {
                    // Both icon-only branches use the same key.
                    $composer.V(-1823369978);
                    icon.invoke($composer, 6);
                    $composer.p(false);
                }
            } else {
                $composer.V(-1823369978);
                icon.invoke($composer, 6);
                $composer.p(false);
            }
        } else {
            $composer.P();
        }
        return Unit.INSTANCE;
    }
}
