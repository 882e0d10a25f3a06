/*
 * Writes integral values as unsigned decimal text through the e_2 superclass. Every method formats
 * the text the same way and only chooses where it goes: to h when the unsigned flag is set,
 * otherwise to f.
 */
package app.json;

import E3.p_2;
import app.json.e_2;

public final class UnsignedNumberWriter extends e_2 {
   public final boolean unsigned;

   public UnsignedNumberWriter(p_2 sink, boolean unsigned) {
      super(sink);
      this.unsigned = unsigned;
   }

   @Override
   public final void d(int value) {
      boolean unsigned = this.unsigned;
      // Unsigned conversion writes int -1 as 4294967295.
      String text = Integer.toUnsignedString(value);
      if (unsigned) {
         this.h(text);
      } else {
         this.f(text);
      }

   }

   @Override
   public final void b(byte value) {
      if (this.unsigned) {
         // Masking with 0xff reads the byte as 0 to 255, so byte -1 is written as 255; the short
         // mask likewise turns -1 into 65535.
         this.h(String.valueOf(value & 0xff));
      } else {
         this.f(String.valueOf(value & 0xff));
      }

   }

   @Override
   public final void g(short value) {
      if (this.unsigned) {
         this.h(String.valueOf(value & 0xffff));
      } else {
         this.f(String.valueOf(value & 0xffff));
      }

   }

   @Override
   public final void e(long value) {
      boolean unsigned = this.unsigned;
      // Unsigned conversion writes long -1 as 18446744073709551615.
      String text = Long.toUnsignedString(value);
      if (unsigned) {
         this.h(text);
      } else {
         this.f(text);
      }

   }
}
