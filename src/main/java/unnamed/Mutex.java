/*
 * Coroutine lock contract with an optional owner token: lock suspends until the lock is acquired,
 * tryLock tries without waiting, unlock releases it, and holdsLock checks a given owner. MutexKt2
 * gathers static helpers that fill in the default owner and forward to the instance methods.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.DeprecationLevel;
import kotlin.coroutines.Continuation;

public interface Mutex {
	@NonNull
	ContinuationDispatcher<Object, Mutex> getOnLock();

	boolean isLocked();

	boolean holdsLock(@NonNull Object owner);

	boolean tryLock(@Nullable Object owner);

	@Nullable
	Object lock(@Nullable Object owner, @NonNull Continuation<? super Unit> $completion);

	void unlock(@Nullable Object owner);

	// Default-argument helpers: bit 0 of the mask means the owner was left out.
	final class MutexKt2 {

		@kotlin.Deprecated(
				message = "Mutex.onLock deprecated without replacement. For additional details please refer to #2794",
				level = DeprecationLevel.WARNING
		)
		public static void onLock() {
		}

		/**
		 * A non-null obj marks a super call, which always ends in ErrorLogger.fail (it throws).
		 */
		public static Object lockDefault(Mutex $this, Object owner, Continuation $completion, int i, Object obj) {
			if (obj == null) {
				// Example: mask 1 with owner "x" calls lock(null), while mask 0 passes "x"
				// through.
				if ((i & 1) != 0) {
					owner = null;
				}
				return $this.lock(owner, $completion);
			}
			ErrorLogger.fail("Super calls with default arguments not supported in this target, function: lock");
			return null;
		}

		public static boolean tryLockDefault(Mutex $this, Object owner, int i, Object obj) {
			if (obj == null) {
				// Same default-owner rule as lockDefault, forwarding to tryLock.
				if ((i & 1) != 0) {
					owner = null;
				}
				return $this.tryLock(owner);
			}
			ErrorLogger.fail("Super calls with default arguments not supported in this target, function: tryLock");
			return false;
		}

		public static void unlockDefault(Mutex $this, Object owner, int i, Object obj) {
			if (obj == null) {
				// Same default-owner rule, forwarding to unlock.
				if ((i & 1) != 0) {
					owner = null;
				}
				$this.unlock(owner);
				return;
			}
			ErrorLogger.fail("Super calls with default arguments not supported in this target, function: unlock");
		}
	}
}
