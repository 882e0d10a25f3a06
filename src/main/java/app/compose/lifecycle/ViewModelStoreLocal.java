/*
 * Looks up a g0_2 owner for composable code, first from VIEW_MODEL_STORE_OWNER_LOCAL. Only when
 * that yields null does it apply U_2.g to the View read from AndroidCompositionLocals_androidKt.f.
 */
package app.compose.lifecycle;

import P.p_2;
import P.y_2;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.U_2;
import androidx.lifecycle.g0_2;

import app.compose.lifecycle.a_2;

public abstract class ViewModelStoreLocal {
   public static final y_2 VIEW_MODEL_STORE_OWNER_LOCAL = new y_2(a_2.e);

   public static g0_2 currentViewModelStoreOwner(p_2 composer) {
      // Each W call is paired with a later p(false), one pair around the fallback and one around
      // the whole lookup.
      composer.W(-584162872);
      g0_2 owner = (g0_2) composer.k(VIEW_MODEL_STORE_OWNER_LOCAL);
      if (owner == null) {
         // No owner provided: fall back to the one attached to the current view.
         composer.W(1382572291);
         owner = U_2.g((View) composer.k(AndroidCompositionLocals_androidKt.f));
         composer.p(false);
      }

      composer.p(false);
      return owner;
   }
}
