/*
 * Builds one shared X.a_2 at class load from GotItButtonContent.HEADER and a fixed int.
 */
package app.calc;

public abstract class HeaderStyles {
   public static final X.a_2 HEADER_STANDARD;

   static {
      GotItButtonContent header = GotItButtonContent.HEADER;
      HEADER_STANDARD = new X.a_2(-778783635, header, false);
   }
}
