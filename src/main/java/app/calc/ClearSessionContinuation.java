/*
 * Empties a preferences object when invoked: create stores the value as preferences in a new
 * instance, invoke creates that instance and runs it at once, and invokeSuspend calls prefs.c()
 * and then clears the map in prefs.a.
 */
package app.calc;

public final class ClearSessionContinuation extends P2.i_2 implements W2.f_2 {
   public Object preferences;

   @Override
   public final N2.c_2 create(Object value, N2.c_2 completion) {
      ClearSessionContinuation continuation = new ClearSessionContinuation(2, completion);
      continuation.preferences = value;
      return continuation;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      ClearSessionContinuation continuation = (ClearSessionContinuation) create((o1.b_2) value,
            (N2.c_2) completion);
      J2.B_2 unit = J2.B_2.a;
      continuation.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      O2.a_2 suspended = O2.a_2.COROUTINE_SUSPENDED;
      I3.d_2.V(result);
      o1.b_2 prefs = (o1.b_2) this.preferences;
      prefs.c();
      prefs.a.clear();
      return J2.B_2.a;
   }

   /**
    * Only create calls this constructor here, passing arity 2 and the caller's completion.
    */
   public ClearSessionContinuation(int arity, N2.c_2 completion) {
      super(arity, completion);
   }
}
