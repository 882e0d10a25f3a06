/*
 * Replays a ListSection.show call with the stored items, title and modifier, using flags from
 * P.d_2.Z(1) and the composer given to invoke. Both switch branches make the same call, so the
 * variant number does not change the output.
 */
package app.calc;

import java.util.List;

public final class RenderListSection implements W2.f_2 {
   public final int variant;
   public final List items;
   public final String title;
   public final b0.q_2 modifier;

   public RenderListSection(List items, String title, b0.q_2 modifier, int changed, int variant) {
      this.variant = variant;
      this.items = items;
      this.title = title;
      this.modifier = modifier;
   }

   // Recomposes the list section with the forced changed flags.
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int variant = this.variant;
      P.p_2 composer = (P.p_2) composerArg;
      ((Integer) changedArg).getClass();
      switch (variant) {
         case 0: {
            int flags = P.d_2.Z(1);
            ListSection.show(this.items, this.title, this.modifier, composer, flags);
            return J2.B_2.a;
         }
         default: {
            int flags = P.d_2.Z(1);
            ListSection.show(this.items, this.title, this.modifier, composer, flags);
            return J2.B_2.a;
         }
      }
   }
}
