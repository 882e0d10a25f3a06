/*
 * Builds one shared X.a_2 at class load from GotItButtonContent.SPACING and a fixed int.
 */
package app.calc;

public abstract class SpacingStyles {
   public static final X.a_2 SPACING_STANDARD;

   static {
      GotItButtonContent spacing = GotItButtonContent.SPACING;
      SPACING_STANDARD = new X.a_2(1517179813, spacing, false);
   }
}
