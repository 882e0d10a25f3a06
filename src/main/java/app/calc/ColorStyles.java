/*
 * Defines five X.a_2 values built once at class load, each from a fixed int, one TextStyleTokens
 * constant and false. Each field takes the TextStyleTokens constant of the same rank, PRIMARY
 * through QUINARY.
 */
package app.calc;

public abstract class ColorStyles {
   public static final X.a_2 PRIMARY_STYLE;
   public static final X.a_2 SECONDARY_STYLE;
   public static final X.a_2 TERTIARY_STYLE;
   public static final X.a_2 QUATERNARY_STYLE;
   public static final X.a_2 QUINARY_STYLE;

   static {
      TextStyleTokens primary = TextStyleTokens.PRIMARY;
      // The fields are final and set only in this block, so they hold the same objects for the
      // life of the class.
      PRIMARY_STYLE = new X.a_2(351160959, primary, false);
      TextStyleTokens secondary = TextStyleTokens.SECONDARY;
      SECONDARY_STYLE = new X.a_2(1689653214, secondary, false);
      TextStyleTokens tertiary = TextStyleTokens.TERTIARY;
      TERTIARY_STYLE = new X.a_2(-1639573981, tertiary, false);
      TextStyleTokens quaternary = TextStyleTokens.QUATERNARY;
      QUATERNARY_STYLE = new X.a_2(-879439742, quaternary, false);
      TextStyleTokens quinary = TextStyleTokens.QUINARY;
      QUINARY_STYLE = new X.a_2(721047414, quinary, false);
   }
}
