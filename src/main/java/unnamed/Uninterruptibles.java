/*
 * Wraps blocking JDK calls so that an interrupt does not cut them short. Each method retries the
 * call after InterruptedException, remembers that it happened, and sets the thread's interrupt
 * flag again in a finally block, so the flag is restored on normal return and when the call
 * throws. Timed variants fix a deadline once and pass only the time left to each retry, so
 * interrupts never stretch the total wait past the requested timeout.
 */
package unnamed;

import com.google.common.base.Verify;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.J2ktIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

@NonNullByDefault
@GwtCompatible(emulated = true)
public final class Uninterruptibles {


  @J2ktIncompatible
  @GwtIncompatible
  public static void awaitTerminationForever(ExecutorService executorService) {
    // Verify.verify throws VerifyException if the wait reports false, which a wait this long
    // should not do.
    Verify.verify(awaitTerminationUninterruptibly(executorService, Long.MAX_VALUE, TimeUnit.NANOSECONDS));
  }


  @J2ktIncompatible
  @GwtIncompatible
  public static boolean awaitTerminationUninterruptibly(
      ExecutorService executorService, long timeout, TimeUnit unit) {
    boolean interrupted = false;
    try {
      long remainingNanos = unit.toNanos(timeout);
      // The deadline is fixed before the first call. With Long.MAX_VALUE the sum overflows, yet
      // end - System.nanoTime() wraps back to the large positive time still left, so the
      // subtraction below still works.
      long end = System.nanoTime() + remainingNanos;

      while (true) {
        try {

          return executorService.awaitTermination(remainingNanos, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
          interrupted = true;
          // A 5 s timeout interrupted after 2 s retries with about 3 s. Once the deadline has
          // passed, the value is zero or negative and the next call waits no longer.
          remainingNanos = end - System.nanoTime();
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }


  @J2ktIncompatible
  @GwtIncompatible
  public static void awaitLatch(CountDownLatch latch) {
    boolean interrupted = false;
    try {
      while (true) {
        try {
          // Untimed variants have no deadline and loop until the wait completes.
          latch.await();
          return;
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }


  @J2ktIncompatible
  @GwtIncompatible
  public static boolean awaitLatchTimed(CountDownLatch latch, long timeout, TimeUnit unit) {
    boolean interrupted = false;
    try {
      long remainingNanos = unit.toNanos(timeout);
      long end = System.nanoTime() + remainingNanos;

      while (true) {
        try {

          return latch.await(remainingNanos, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
          interrupted = true;
          remainingNanos = end - System.nanoTime();
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }


  @J2ktIncompatible
  @GwtIncompatible
  public static boolean awaitConditionUninterruptibly(Condition condition,
      long timeout, TimeUnit unit) {
    boolean interrupted = false;
    try {
      long remainingNanos = unit.toNanos(timeout);
      long end = System.nanoTime() + remainingNanos;

      while (true) {
        try {

          // The caller must hold the Condition's lock, as Condition.await requires; the result is
          // false once the time has run out.
          return condition.await(remainingNanos, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
          interrupted = true;
          remainingNanos = end - System.nanoTime();
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }


  @ParametricNullness
  @CanIgnoreReturnValue
  public static <V> V getUninterruptibly(Future<V> future)
      throws ExecutionException {
    boolean interrupted = false;
    try {
      while (true) {
        try {
          // ExecutionException or any other exception from get leaves the loop at once, and the
          // finally block still restores the interrupt flag.
          return future.get();
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }


  @ParametricNullness
  @J2ktIncompatible
  @CanIgnoreReturnValue
  @GwtIncompatible
  public static <V> V getUninterruptibly(
      Future<V> future, long timeout, TimeUnit unit) throws ExecutionException, TimeoutException {
    boolean interrupted = false;
    try {
      long remainingNanos = unit.toNanos(timeout);
      long end = System.nanoTime() + remainingNanos;

      while (true) {
        try {

          return future.get(remainingNanos, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
          interrupted = true;
          remainingNanos = end - System.nanoTime();
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }


  @J2ktIncompatible
  @GwtIncompatible
  public static void joinUninterruptibly(Thread toJoin) {
    boolean interrupted = false;
    try {
      while (true) {
        try {
          toJoin.join();
          return;
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }


  @J2ktIncompatible
  @GwtIncompatible
  public static void joinUninterruptiblyTimed(Thread toJoin, long timeout, TimeUnit unit) {
    // Checked before the loop, so a null thread fails before any waiting.
    Objects.requireNonNull(toJoin);
    boolean interrupted = false;
    try {
      long remainingNanos = unit.toNanos(timeout);
      long end = System.nanoTime() + remainingNanos;

      while (true) {
        try {
          // timedJoin returns whether or not the thread finished; callers must check isAlive
          // themselves.
          TimeUnit.NANOSECONDS.timedJoin(toJoin, remainingNanos);
          return;
        } catch (InterruptedException e) {
          interrupted = true;
          remainingNanos = end - System.nanoTime();
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }


  @J2ktIncompatible
  @GwtIncompatible
  public static <E> void putUninterruptibly(BlockingQueue<E> queue, E element) {
    boolean interrupted = false;
    try {
      while (true) {
        try {
          // Any exception from put other than InterruptedException propagates and ends the loop.
          queue.put(element);
          return;
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }


  @J2ktIncompatible
  @GwtIncompatible
  public static void sleepUninterruptibly(long sleepFor, TimeUnit unit) {
    boolean interrupted = false;
    try {
      long remainingNanos = unit.toNanos(sleepFor);
      long end = System.nanoTime() + remainingNanos;
      while (true) {
        try {

          TimeUnit.NANOSECONDS.sleep(remainingNanos);
          return;
        } catch (InterruptedException e) {
          interrupted = true;
          remainingNanos = end - System.nanoTime();
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }


  @J2ktIncompatible
  @GwtIncompatible
  public static <E> E takeUninterruptibly(BlockingQueue<E> queue) {
    boolean interrupted = false;
    try {
      while (true) {
        try {
          return queue.take();
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }


  @J2ktIncompatible
  @GwtIncompatible
  public static boolean tryAcquireUninterruptibly(
      Semaphore semaphore, long timeout, TimeUnit unit) {
    // Asks for exactly one permit.
    return tryAcquireUninterruptibly(semaphore, 1, timeout, unit);
  }


  @J2ktIncompatible
  @GwtIncompatible
  public static boolean tryAcquireUninterruptibly(
      Semaphore semaphore, int permits, long timeout, TimeUnit unit) {
    boolean interrupted = false;
    try {
      long remainingNanos = unit.toNanos(timeout);
      long end = System.nanoTime() + remainingNanos;

      while (true) {
        try {

          // Returns false if the permits are not free before the deadline; on true the caller owns
          // them and must release them.
          return semaphore.tryAcquire(permits, remainingNanos, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
          interrupted = true;
          remainingNanos = end - System.nanoTime();
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }


  @J2ktIncompatible
  @GwtIncompatible
  public static boolean tryLockUninterruptibly(Lock lock, long timeout, TimeUnit unit) {
    boolean interrupted = false;
    try {
      long remainingNanos = unit.toNanos(timeout);
      long end = System.nanoTime() + remainingNanos;
      while (true) {
        try {

          // On true the calling thread holds the lock and must unlock it.
          return lock.tryLock(remainingNanos, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
          interrupted = true;
          remainingNanos = end - System.nanoTime();
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }
}
