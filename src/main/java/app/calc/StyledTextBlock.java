/*
 * Replays a CalcComposables.sizedContent call with three stored ints and an X.a_2 content, adding
 * the composer given to invoke.
 */
package app.calc;

import app.ui.CalcComposables;

public final class StyledTextBlock implements W2.f_2 {
   public final int first;
   public final int second;
   public final int third;
   public final X.a_2 content;

   public StyledTextBlock(int first, int second, int third, X.a_2 content, int changed) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.content = content;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      P.p_2 composer = (P.p_2) composerArg;
      ((Integer) changedArg).getClass();
      // Flags come from the constant 3457 rather than a stored changed word, so every replay
      // passes the same value.
      int flags = P.d_2.Z(3457);
      X.a_2 content = this.content;
      CalcComposables.sizedContent(this.first, this.second, this.third, content, composer, flags);
      return J2.B_2.a;
   }
}
