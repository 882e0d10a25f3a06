/*
 * Runs one of two text-building actions, chosen by the constructor that made the object; the six
 * Object fields are shared and cast back per variant. Variant 0 writes a fixed label into one
 * state holder and a built subtitle into another. Variant 1 joins an optional note, a pillar line
 * with one of two prefixes chosen by language, and an optional extra into one text, then calls the
 * callback with the title.
 */
package app.calc;

import app.admin.ui.StemLookup;
import app.ui.CalcComposables;

public final class SummaryAction implements W2.a_2 {
   public final int variant;
   public final Object callbackOrStart;
   public final Object titleOrFrom;
   public final Object noteOrTo;
   public final Object languageOrData;
   public final Object pillarOrLabelState;
   public final Object extraOrSubtitleState;

   public SummaryAction(W2.f_2 callback, String title, String note, String language, String pillar, String extra) {
      this.variant = 1;
      this.callbackOrStart = callback;
      this.titleOrFrom = title;
      this.noteOrTo = note;
      this.languageOrData = language;
      this.pillarOrLabelState = pillar;
      this.extraOrSubtitleState = extra;
   }

   /**
    * Field roles for variant 0: start in callbackOrStart, data in languageOrData, from and to in
    * titleOrFrom and noteOrTo, and the two state holders in the last two fields.
    */
   public SummaryAction(Integer start, x3.y_2 data, Integer from, Integer to, P.Z_2 labelState, P.Z_2 subtitleState) {
      this.variant = 0;
      this.callbackOrStart = start;
      this.languageOrData = data;
      this.titleOrFrom = from;
      this.noteOrTo = to;
      this.pillarOrLabelState = labelState;
      this.extraOrSubtitleState = subtitleState;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0: {
            ((P.Z_2) this.pillarOrLabelState)
                  .setValue("\u0411\u043e\u043b\u044c\u0448\u0430\u044f \u0443\u0434\u0430\u0447\u0430");
            Integer start = (Integer) this.callbackOrStart;
            x3.y_2 data = (x3.y_2) this.languageOrData;
            String range;
            if (start != null) {
               // The period spans ten years starting at the given age.
               int end = start.intValue() + 9;
               // With start 23 the range reads 23–32; a null start uses the gan_zhi entry instead.
               range = start + "\u2013" + end;
            } else {
               range = StemLookup.getString("gan_zhi", data);
            }
            Integer from = (Integer) this.titleOrFrom;
            Integer to;
            String years;
            // The years text is built only when both from and to are present; with only one of
            // them it stays null.
            if (from != null && (to = (Integer) this.noteOrTo) != null) {
               years = from + "\u2013" + to + " \u043b\u0435\u0442";
            } else {
               years = null;
            }
            String subtitle = CalcComposables.buildSubtitle(range, years, StemLookup.getFlag("enriched", data),
                  StemLookup.getString("gan_zhi", data));
            ((P.Z_2) this.extraOrSubtitleState).setValue(subtitle);
            return J2.B_2.a;
         }
         default: {
            StringBuilder builder = new StringBuilder();
            String note = (String) this.noteOrTo;
            if (note != null && !f3.n_2.q0(note)) {
               builder.append(note);
               builder.append("\n\n");
            }
            String language = (String) this.languageOrData;
            // language must not be null, since equals is called on it; only the exact string "zh"
            // selects the first prefix.
            boolean chinese = language.equals("zh");
            String pillar = (String) this.pillarOrLabelState;
            builder.append(chinese ? "\u67f1: ".concat(BaZiTexts.formatPillar(language, pillar))
                  : "\u0421\u0442\u043e\u043b\u043f: ".concat(BaZiTexts.formatPillar(language, pillar)));
            String extra = (String) this.extraOrSubtitleState;
            if (extra != null && !f3.n_2.q0(extra)) {
               // With extra "X", the line ends in " · X".
               builder.append(" \u00b7 ".concat(extra));
            }
            String text = builder.toString();
            ((W2.f_2) this.callbackOrStart).invoke((String) this.titleOrFrom, text);
            return J2.B_2.a;
         }
      }
   }
}
