/*
 * Carries a message string straight into the s3.h_2 superclass constructor.
 */
package app.json;

import s3.h_2;

public final class ValidationError extends h_2 {
   public ValidationError(String message) {
      super(message);
   }
}
