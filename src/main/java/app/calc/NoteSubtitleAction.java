/*
 * Builds a body text and passes it with the title to a two-argument callback. Variant 0 appends
 * the note on a new line after the text unless f3.n_2.q0(note) returns true; any other variant
 * sends the note, or the text when the note is null.
 */
package app.calc;

public final class NoteSubtitleAction implements W2.a_2 {
   public final int variant;
   public final W2.f_2 callback;
   public final String title;
   public final String note;
   public final String text;

   public NoteSubtitleAction(W2.f_2 callback, String title, String note, String text, int variant) {
      this.variant = variant;
      this.callback = callback;
      this.title = title;
      this.note = note;
      this.text = text;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0: {
            String note = this.note;
            boolean blank = f3.n_2.q0(note);
            String text = this.text;
            // For text "A" and note "B" with q0 false, the body is "A\nB".
            String body = !blank ? text + "\n" + note : text;
            this.callback.invoke(this.title, body);
            return J2.B_2.a;
         }
         default: {
            String note = this.note;
            String body = note == null ? this.text : note;
            this.callback.invoke(this.title, body);
            return J2.B_2.a;
         }
      }
   }
}
