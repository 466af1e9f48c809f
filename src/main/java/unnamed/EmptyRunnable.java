package unnamed;

/**
 * A Runnable whose run does nothing; both constructors are empty.
 */
public final class EmptyRunnable implements Runnable {
   public EmptyRunnable() {
   }

   @Override
   public final void run() {
   }

   public EmptyRunnable(int unused) {
   }
}
