/*
 * Builds two shared X.a_2 values at class load, one from GotItButtonContent.SMALL_SYMBOL and one
 * from LARGE_SYMBOL, each with its own fixed int.
 */
package app.calc;

public abstract class SymbolStyles {
   public static final X.a_2 SYMBOL_SMALL;
   public static final X.a_2 SYMBOL_LARGE;

   static {
      GotItButtonContent small = GotItButtonContent.SMALL_SYMBOL;
      SYMBOL_SMALL = new X.a_2(-865697903, small, false);
      GotItButtonContent large = GotItButtonContent.LARGE_SYMBOL;
      SYMBOL_LARGE = new X.a_2(792377216, large, false);
   }
}
