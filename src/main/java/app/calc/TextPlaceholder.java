/*
 * Replays a ChartWidgets.infoCard call with a stored weight, title, select callback, subtitle,
 * note and content, plus the composer given to invoke.
 */
package app.calc;

public final class TextPlaceholder implements W2.f_2 {
   public final float weight;
   public final String title;
   public final W2.f_2 onSelect;
   public final String subtitle;
   public final String note;
   public final X.a_2 content;
   public final int changed;

   public TextPlaceholder(float weight, String title, W2.f_2 onSelect, String subtitle, String note, X.a_2 content,
         int changed) {
      this.weight = weight;
      this.title = title;
      this.onSelect = onSelect;
      this.subtitle = subtitle;
      this.note = note;
      this.content = content;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      P.p_2 composer = (P.p_2) composerArg;
      ((Integer) changedArg).getClass();
      // The stored changed word gets its lowest bit set before P.d_2.Z, so 0 becomes 1; unlike the
      // panel classes, no defaults word is passed.
      int flags = P.d_2.Z(this.changed | 1);
      X.a_2 content = this.content;
      ChartWidgets.infoCard(this.weight, this.title, this.onSelect, this.subtitle, this.note, content, composer, flags);
      return J2.B_2.a;
   }
}
