/*
 * Sends the string held in a P.Z_2 state to a one-argument callback: variant 0 sends it as stored,
 * and any other variant sends the result of f3.n_2.M0 on it, converted with toString.
 */
package app.calc;

public final class TextValueAction implements W2.a_2 {
   public final int variant;
   public final W2.d_2 callback;
   public final P.Z_2 state;

   public TextValueAction(W2.d_2 callback, P.Z_2 state, int variant) {
      this.variant = variant;
      this.callback = callback;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0: {
            String value = (String) this.state.getValue();
            this.callback.invoke(value);
            return J2.B_2.a;
         }
         default: {
            String trimmed = f3.n_2.M0((String) this.state.getValue()).toString();
            this.callback.invoke(trimmed);
            return J2.B_2.a;
         }
      }
   }
}
