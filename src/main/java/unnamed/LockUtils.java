/*
 * Runs a Function0 while holding a Lock or one side of a ReentrantReadWriteLock and returns its
 * result. The lock is released in a finally block, so it is freed even when the action throws.
 */
package unnamed;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nLocks.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Locks.kt\nkotlin/concurrent/LocksKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,74:1\n1#2:75\n*E\n")
public final class LockUtils {
   /**
    * The lock is taken before the try block, so a failing lock() never reaches unlock.
    */
   @FunctionMarker
   public static final <T> T withLock(Lock lock, Function0<? extends T> action) {
      lock.lock();
      try {
         return action.invoke();
      } finally {
         lock.unlock();
      }
   }

   @FunctionMarker
   public static final <T> T withReadLock(ReentrantReadWriteLock reentrantReadWriteLock, Function0<? extends T> action) {
      ReentrantReadWriteLock.ReadLock readLock = reentrantReadWriteLock.readLock();
      readLock.lock();
      try {
         return action.invoke();
      } finally {
         readLock.unlock();
      }
   }

   // Read locks held by this thread are released before taking the write lock and taken again afterwards.
   @FunctionMarker
   public static final <T> T withWriteLock(ReentrantReadWriteLock reentrantReadWriteLock, Function0<? extends T> action) {
      // Read holds must be dropped first because a ReentrantReadWriteLock cannot upgrade a read
      // lock to a write lock, so a thread that still held one would wait forever in
      // writeLock.lock().
      ReentrantReadWriteLock.ReadLock readLock = reentrantReadWriteLock.readLock();
      int writeHoldCount = reentrantReadWriteLock.getWriteHoldCount();
      int restored = 0;
      int readHoldCount;
      // If this thread already holds the write lock, its read holds stay, because a reentrant
      // write acquisition succeeds with them held.
      if (writeHoldCount == 0) {
         readHoldCount = reentrantReadWriteLock.getReadHoldCount();
      } else {
         readHoldCount = 0;
      }

      // For example, a thread with 2 read holds and no write hold releases both here and takes
      // both back in the finally block.
      for(int released = 0; released < readHoldCount; ++released) {
         readLock.unlock();
      }

      ReentrantReadWriteLock.WriteLock writeLock = reentrantReadWriteLock.writeLock();
      writeLock.lock();

      try {
         return action.invoke();
      } finally {
         // Read holds are taken back before the write lock is released, a downgrade that lets no
         // other writer in between.
         while(restored < readHoldCount) {
            readLock.lock();
            ++restored;
         }

         writeLock.unlock();
      }
   }
}
