/*
 * Replays a StemViews.stemCell call for one x3.y_2 record and callback with the composer given to
 * invoke. All three switch branches pass the same arguments and flags from P.d_2.Z(1), so any
 * variant gives the same cell.
 */
package app.calc;

public final class ScaffoldSection implements W2.f_2 {
   public final int variant;
   public final x3.y_2 data;
   public final W2.f_2 callback;

   public ScaffoldSection(x3.y_2 data, W2.f_2 callback, int changed, int variant) {
      this.variant = variant;
      this.data = data;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int variant = this.variant;
      P.p_2 composer = (P.p_2) composerArg;
      ((Integer) changedArg).getClass();
      switch (variant) {
         case 0: {
            int flags = P.d_2.Z(1);
            StemViews.stemCell(this.data, this.callback, composer, flags);
            return J2.B_2.a;
         }
         case 1: {
            int flags = P.d_2.Z(1);
            StemViews.stemCell(this.data, this.callback, composer, flags);
            return J2.B_2.a;
         }
         default: {
            int flags = P.d_2.Z(1);
            StemViews.stemCell(this.data, this.callback, composer, flags);
            return J2.B_2.a;
         }
      }
   }
}
