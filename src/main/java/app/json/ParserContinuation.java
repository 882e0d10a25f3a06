/*
 * Holds the state of a paused call to E3.p_2.a. invokeSuspend records the resume result, sets the
 * top bit of labelBits and calls E3.p_2.a again with the owner and this object.
 */
package app.json;

import java.util.LinkedHashMap;

public final class ParserContinuation extends P2.c_2 {
   public int labelBits;
   public LinkedHashMap fieldMap;
   public Object result;
   public J2.b_2 parsedValue;
   public E3.p_2 parser;
   public String key;
   public final E3.p_2 owner;

   public ParserContinuation(E3.p_2 owner, P2.a_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR with Integer.MIN_VALUE sets bit 31 only, so labelBits 1 becomes 0x80000001.
      this.labelBits |= Integer.MIN_VALUE;
      return E3.p_2.a(this.owner, null, this);
   }
}
