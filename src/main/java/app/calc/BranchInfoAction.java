/*
 * Builds a title and a body text from one x3.y_2 record and hands both to a two-argument callback
 * when invoked. Variant 0 describes a branch from the branch_god_ru and branch_abbr_en entries;
 * any other variant uses god_ru, abbr_en and an optional qi number.
 */
package app.calc;

import app.admin.ui.StemLookup;

public final class BranchInfoAction implements W2.a_2 {
   public final int variant;
   public final W2.f_2 callback;
   public final x3.y_2 data;

   public BranchInfoAction(W2.f_2 callback, x3.y_2 data, int variant) {
      this.variant = variant;
      this.callback = callback;
      this.data = data;
   }

   @Override
   public final Object invoke() {
      J2.B_2 unit = J2.B_2.a;
      W2.f_2 callback = this.callback;
      x3.y_2 data = this.data;
      switch (this.variant) {
         case 0: {
            // The branch_god_ru lookup is read again for the body, so a null here still reaches
            // combineNotes while the title falls back to fixed text.
            String god = StemLookup.getString("branch_god_ru", data);
            String title = god == null ? "\u0412\u0435\u0442\u0432\u044c" : god;
            Object notes = BaZiTexts.notesByKey;
            callback.invoke(title, BaZiTexts.combineNotes(StemLookup.getString("branch_abbr_en", data),
                  StemLookup.getString("branch_god_ru", data)));
            return unit;
         }
         default: {
            String title = StemLookup.getString("god_ru", data);
            if (title == null) {
               title = "\u0421\u043a\u0440\u044b\u0442\u044b\u0439 \u0441\u0442\u0432\u043e\u043b";
            }
            StringBuilder builder = new StringBuilder();
            Object notes = BaZiTexts.notesByKey;
            builder.append(BaZiTexts.combineNotes(StemLookup.getString("abbr_en", data),
                  StemLookup.getString("god_ru", data)));
            // The newline is appended even when qi is absent, so the body then ends with a line
            // break.
            builder.append('\n');
            Number qi = StemLookup.getNumber("qi", data);
            if (qi != null) {
               // Qi share shown as a rounded percentage.
               builder.append("\u0426\u0438 " + (int) Math.rint(qi.doubleValue() * 100) + "%");
            }
            callback.invoke(title, builder.toString());
            return unit;
         }
      }
   }
}
