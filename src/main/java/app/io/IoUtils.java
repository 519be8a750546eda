/*
 * Closes a resource without letting a close failure hide an earlier error: with a pending
 * throwable, any close failure goes to ExceptionUtils.addSuppressed and is not thrown.
 */
package app.io;

import java.io.Closeable;

import app.exceptions.ExceptionUtils;

public abstract class IoUtils {
   public final static void closeWithSuppressed(Closeable closeable, Throwable th) {
      try {
         if (closeable != null) {
            if (th != null) {
               try {
                  closeable.close();
               } catch (Throwable closeException) {
                  ExceptionUtils.addSuppressed(th, closeException);
               }
            } else {
               closeable.close();
            }
         }
      } catch (Throwable thrown) {
         // A null closeable does nothing. Failures here, checked ones included, leave undeclared
         // through sneakyThrow; its return type only lets this line use throw.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
