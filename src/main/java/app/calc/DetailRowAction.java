/*
 * Replays a composable element view: it stores an element, a label and a callback. invoke draws
 * either a StemCards.elementCard (variant 0) or an ElementViews.elementSection (any other variant)
 * with the composer it receives, always using flags from P.d_2.Z(1).
 */
package app.calc;

import app.admin.ui.StemCards;

public final class DetailRowAction implements W2.f_2 {
   public final int variant;
   public final x3.e_2 element;
   public final W2.f_2 callback;
   public final String label;

   public DetailRowAction(x3.e_2 element, W2.f_2 callback, String label, int changed, int variant) {
      this.variant = variant;
      this.element = element;
      this.callback = callback;
      this.label = label;
   }

   /**
    * This constructor takes the label before the callback and always selects variant 0, the
    * element card.
    */
   public DetailRowAction(x3.e_2 element, String label, W2.f_2 callback, int changed) {
      this.variant = 0;
      this.element = element;
      this.label = label;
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
            x3.e_2 element = this.element;
            String label = this.label;
            StemCards.elementCard(flags, composer, this.callback, label, element);
            return J2.B_2.a;
         }
         case 1: {
            int flags = P.d_2.Z(1);
            x3.e_2 element = this.element;
            String label = this.label;
            // Variants 1 and 2 lead to the same call, so either index selects the element section.
            ElementViews.elementSection(flags, composer, this.callback, label, element);
            return J2.B_2.a;
         }
         default: {
            int flags = P.d_2.Z(1);
            x3.e_2 element = this.element;
            String label = this.label;
            ElementViews.elementSection(flags, composer, this.callback, label, element);
            return J2.B_2.a;
         }
      }
   }
}
