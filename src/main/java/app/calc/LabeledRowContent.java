/*
 * Draws one text label from a ChartLabels object, with the variant picking the field: variants 0
 * to 3 show title, subtitle, caption and footnote through L4_2.b. In every variant, when the low
 * two bits of changedArg equal 2 and composer.B() returns true, composer.P() is called and nothing
 * is drawn.
 */
package app.calc;

import M.L4_2;
import M.c0_2;
import M.e0_2;
import M.n5;
import M.o5;

public final class LabeledRowContent implements W2.f_2 {
   public final int variant;
   public final ChartLabels labels;

   public LabeledRowContent(ChartLabels labels, int variant) {
      this.variant = variant;
      this.labels = labels;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.variant) {
         case 0: {
            P.p_2 composer = (P.p_2) composerArg;
            // The mask 3 keeps bits 0 and 1: a changed value of 6 (binary 110) gives 2 and can
            // take the skip path, while 7 gives 3 and always draws.
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
               composer.P();
            } else {
               String title = this.labels.title;
               // Title and subtitle both pass style field o from composer.k(o5.a); the caption and
               // footnote variants pass null in that slot instead.
               I0.J style = ((n5) composer.k(o5.a)).o;
               L4_2.b(title, null, ((c0_2) composer.k(e0_2.a)).a, 0L, null, 0L, null, new T0.i_2(3), 0L, 2, false, 2,
                     0, style, composer, 0, 3120, 54778);
            }
            return J2.B_2.a;
         }
         case 1: {
            P.p_2 composer = (P.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
               composer.P();
            } else {
               String subtitle = this.labels.subtitle;
               I0.J style = ((n5) composer.k(o5.a)).o;
               L4_2.b(subtitle, null, ((c0_2) composer.k(e0_2.a)).s, 0L, null, 0L, null, new T0.i_2(3), 0L, 2, false,
                     2, 0, style, composer, 0, 3120, 54778);
            }
            return J2.B_2.a;
         }
         case 2: {
            P.p_2 composer = (P.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
               composer.P();
            } else {
               // Caption passes 0L where the other variants pass a field read from
               // composer.k(e0_2.a), and Q.E_2.A(10) in the slot that follows.
               L4_2.b(this.labels.caption, null, 0L, Q.E_2.A(10), null, 0L, null, new T0.i_2(3), 0L, 2, false, 2, 0,
                     null, composer, 3072, 3120, 120310);
            }
            return J2.B_2.a;
         }
         default: {
            P.p_2 composer = (P.p_2) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
               composer.P();
            } else {
               String footnote = this.labels.footnote;
               long fontSize = Q.E_2.A(10);
               // Footnote combines field s, as subtitle uses, with the Q.E_2.A(10) value that
               // caption uses.
               L4_2.b(footnote, null, ((c0_2) composer.k(e0_2.a)).s, fontSize, null, 0L, null, new T0.i_2(3), 0L, 2,
                     false, 2, 0, null, composer, 3072, 3120, 120306);
            }
            return J2.B_2.a;
         }
      }
   }
}
