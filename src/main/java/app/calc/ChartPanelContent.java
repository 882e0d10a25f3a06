/*
 * Holds every argument of one CalcComposables.calcScreen call so the call can be replayed later
 * with a composer. The constructor stores the screen state, scroll state, four input callbacks,
 * three actions, the enabled flag and two int flag words. invoke passes them through in the same
 * order, adding the composer and a recomputed flags value.
 */
package app.calc;

import app.ui.CalcComposables;

public final class ChartPanelContent implements W2.f_2 {
   public final CalcScreenState state;
   public final u.Z_2 scrollState;
   public final W2.d_2 onFirstInput;
   public final W2.d_2 onSecondInput;
   public final W2.d_2 onThirdInput;
   public final W2.a_2 onFirstAction;
   public final W2.d_2 onFourthInput;
   public final W2.a_2 onSecondAction;
   public final W2.a_2 onThirdAction;
   public final boolean enabled;
   public final int changed;
   public final int defaults;

   public ChartPanelContent(CalcScreenState state, u.Z_2 scrollState, W2.d_2 onFirstInput, W2.d_2 onSecondInput,
         W2.d_2 onThirdInput, W2.a_2 onFirstAction, W2.d_2 onFourthInput, W2.a_2 onSecondAction,
         W2.a_2 onThirdAction, boolean enabled, int changed, int defaults) {
      this.state = state;
      this.scrollState = scrollState;
      this.onFirstInput = onFirstInput;
      this.onSecondInput = onSecondInput;
      this.onThirdInput = onThirdInput;
      this.onFirstAction = onFirstAction;
      this.onFourthInput = onFourthInput;
      this.onSecondAction = onSecondAction;
      this.onThirdAction = onThirdAction;
      this.enabled = enabled;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // changedArg must be an Integer: any other type fails the cast, null fails getClass, and its
      // value is otherwise ignored.
      P.p_2 composer = (P.p_2) composerArg;
      ((Integer) changedArg).getClass();
      // The stored changed word gets its lowest bit set before P.d_2.Z, so changed 4 is passed as
      // 5.
      int flags = P.d_2.Z(this.changed | 1);
      boolean enabled = this.enabled;
      int defaults = this.defaults;
      CalcComposables.calcScreen(this.state, this.scrollState, this.onFirstInput, this.onSecondInput,
            this.onThirdInput, this.onFirstAction, this.onFourthInput, this.onSecondAction, this.onThirdAction,
            enabled, composer, flags, defaults);
      return J2.B_2.a;
   }
}
