/*
 * Copies each field of a CalcFormState into a preferences object, one string key per field. The
 * constructor keeps the form; create makes a fresh instance holding the same form and a given
 * preferences value. invoke runs create and then invokeSuspend on the new instance at once,
 * returning J2.B_2.a. invokeSuspend reads the preferences that create assigned, so create has to
 * run before it.
 */
package app.calc;

public final class BirthDataContinuation extends P2.i_2 implements W2.f_2 {
   public Object preferences;
   public final CalcFormState input;

   /**
    * Arity 2 goes to the P2.i_2 superclass with the completion; preferences stays null until
    * create assigns it.
    */
   public BirthDataContinuation(CalcFormState input, N2.c_2 completion) {
      super(2, completion);
      this.input = input;
   }

   @Override
   public final N2.c_2 create(Object value, N2.c_2 completion) {
      BirthDataContinuation continuation = new BirthDataContinuation(this.input, completion);
      continuation.preferences = value;
      return continuation;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      BirthDataContinuation continuation = (BirthDataContinuation) create((o1.b_2) value, (N2.c_2) completion);
      J2.B_2 unit = J2.B_2.a;
      continuation.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      O2.a_2 suspended = O2.a_2.COROUTINE_SUSPENDED;
      I3.d_2.V(result);
      o1.b_2 prefs = (o1.b_2) this.preferences;
      o1.d_2 dateKey = Q2.b_2.a0("date");
      CalcFormState form = this.input;
      String date = form.date;
      prefs.getClass();
      prefs.f(dateKey, date);
      prefs.f(Q2.b_2.a0("time"), form.time);
      prefs.f(Q2.b_2.a0("place"), form.place);
      prefs.f(Q2.b_2.a0("lat"), form.lat);
      prefs.f(Q2.b_2.a0("lon"), form.lon);
      prefs.f(Q2.b_2.a0("timezone"), form.timezone);
      o1.d_2 genderKey = Q2.b_2.a0("gender");
      Integer gender = form.gender;
      String genderText;
      // A null gender, or a null toString result, is stored as the empty string; gender 1 is
      // stored as "1".
      if (gender == null || (genderText = gender.toString()) == null) {
         genderText = "";
      }

      prefs.f(genderKey, genderText);
      prefs.f(Q2.b_2.a0("transitDate"), form.transitDate);
      prefs.f(Q2.b_2.a0("transitTime"), form.transitTime);
      prefs.f(Q2.b_2.a0("ratHourMode"), form.ratHourMode);
      return J2.B_2.a;
   }
}
