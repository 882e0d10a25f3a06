/*
 * Sets the gender of a CalcFormState when invoked: variant 0 stores 1 and any other variant stores
 * 0. CalcFormState.copy is called with nulls for every other field and the mask 959, and its
 * result goes to the onChange callback.
 */
package app.calc;

public final class ModelUpdateAction implements W2.a_2 {
   public final int variant;
   public final W2.d_2 onChange;
   public final CalcFormState state;

   public ModelUpdateAction(W2.d_2 onChange, CalcFormState state, int variant) {
      this.variant = variant;
      this.onChange = onChange;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0: {
            // Variant 0 and the default branch differ only in this value; for example, variant 5
            // sends gender 0.
            Integer gender = 1;
            CalcFormState updated = CalcFormState.copy(this.state, null, null, null, null, null, null, gender, null,
                  null, null, 959);
            this.onChange.invoke(updated);
            return J2.B_2.a;
         }
         default: {
            Integer gender = 0;
            CalcFormState updated = CalcFormState.copy(this.state, null, null, null, null, null, null, gender, null,
                  null, null, 959);
            this.onChange.invoke(updated);
            return J2.B_2.a;
         }
      }
   }
}
