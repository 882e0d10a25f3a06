/*
 * Replays a ChartWidgets.valueTable call: the constructor stores the values map, title, modifier,
 * highlight flag, subtitle, rows and two int words, and invoke passes them in that order with the
 * composer it receives.
 */
package app.calc;

import java.util.List;
import java.util.Map;

public final class TextFieldPanel implements W2.f_2 {
   public final Map values;
   public final String title;
   public final b0.q_2 modifier;
   public final boolean highlighted;
   public final String subtitle;
   public final List rows;
   public final int changed;
   public final int defaults;

   public TextFieldPanel(Map values, String title, b0.q_2 modifier, boolean highlighted, String subtitle, List rows,
         int changed, int defaults) {
      this.values = values;
      this.title = title;
      this.modifier = modifier;
      this.highlighted = highlighted;
      this.subtitle = subtitle;
      this.rows = rows;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      P.p_2 composer = (P.p_2) composerArg;
      ((Integer) changedArg).getClass();
      // Only the changed word is adjusted, gaining its lowest bit before P.d_2.Z, so changed 2 is
      // sent as 3; defaults passes through unchanged.
      int flags = P.d_2.Z(this.changed | 1);
      String title = this.title;
      List rows = this.rows;
      int defaults = this.defaults;
      ChartWidgets.valueTable(this.values, title, this.modifier, this.highlighted, this.subtitle, rows, composer, flags,
            defaults);
      return J2.B_2.a;
   }
}
