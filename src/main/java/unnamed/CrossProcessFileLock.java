/*
 * Coordinates a file between processes with java.nio file locks, counting nested shared and
 * exclusive holds so that only the first hold and the last release touch the OS lock. lock and
 * tryLock go through acquire, which calls lockChannel to swap the OS lock on a channel that
 * openChannel opens once. unlock releases or downgrades that lock, and close releases everything
 * and resets the counters.
 */
package unnamed;

import android.util.Log;

import com.dingtalk.nestwrap.utils.LockType;
import com.dingtalk.nestwrap.utils.NestFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class CrossProcessFileLock {
  public final static String TAG = "FileLock";

  public FileChannel channel;
  public RandomAccessFile randomAccessFile;
  public FileLock lock;
  public File file;

  /**
   * Nested holds per type. While exclusiveCount is positive the OS lock is exclusive; otherwise it
   * is shared whenever sharedCount is positive.
   */
  public int sharedCount;
  public int exclusiveCount;

  public CrossProcessFileLock(File file) {
    this.file = file;
    // A directory at this path is deleted so that a file can take its place; a failure here is
    // only logged.
    if (this.file.exists() && !this.file.isFile()) {
      try {
        NestFileUtils.deleteRecursively(this.file);
      } catch (Exception e) {
        MMKVPreferences.logInfo(Log.getStackTraceString(e));
      }
    }

    if (!this.file.exists()) {
      try {
        this.file.getParentFile().mkdirs();
        this.file.createNewFile();
      } catch (IOException e) {
        MMKVPreferences.logInfo(Log.getStackTraceString(e));
      }
    }

    if (!this.file.isFile()) {
      Preconditions2.fail("FileLock can only be used on file");
    }
  }

  public boolean exists() {
    return file.exists();
  }

  /**
   * Locks the whole file (0 - Long.MAX_VALUE) with the given lock type, blocking until acquired.
   * If a lock of this type is already held, only the lock counter is increased.
   *
   * @return true if lock successful
   */
  public boolean lock(LockType lockType) {
    return acquire(lockType, true);
  }

  /**
   * Locks the whole file (0 - Long.MAX_VALUE) with the given lock type, without blocking.
   * If a lock of this type is already held, only the lock counter is increased.
   *
   * @return true if lock successful, false otherwise.
   */
  public boolean tryLock(LockType lockType) {
    return acquire(lockType, false);
  }

  /**
   * Repeat requests are served from the counters alone: a shared request while anything is held,
   * since an exclusive lock already covers readers, or an exclusive request while exclusive is
   * held. Example: two lock(SHARED) calls run lockChannel once and leave sharedCount at 2.
   */
  public final boolean acquire(LockType lockType, boolean lock) {
    synchronized (this) {
      if (!exists()) {
        return false;
      }

      if (LockType.SHARED_LOCK == lockType) {
        if (sharedCount > 0 || exclusiveCount > 0) {
          sharedCount++;
          return true;
        }
      } else {
        if (exclusiveCount > 0) {
          exclusiveCount++;
          return true;
        }
      }

      boolean success = lockChannel(lockType, lock);
      // A failed upgrade has already dropped the shared lock, so it is taken back.
      if (!success && sharedCount > 0 && !lockChannel(LockType.SHARED_LOCK, true)) {
        // If even the blocking shared re-lock fails, no OS lock backs the shared holds any more,
        // so their count is cleared.
        sharedCount = 0;
      }
      if (success) {
        if (LockType.SHARED_LOCK == lockType) {
          sharedCount++;
        } else {
          exclusiveCount++;
        }
      }
      return success;
    }

  }

  /**
   * The current lock is released before a whole-file lock of the new type is requested. A null
   * from tryLock under a conflicting lock, or any thrown error, gives false.
   */
  public final boolean lockChannel(LockType lockType, boolean lock) {
    boolean success = false;

    releaseLock();
    try {
      openChannel();
      if (LockType.EXCLUSIVE_LOCK.equals(lockType)) {
        if (lock) {
          this.lock = channel.lock();
        } else {
          this.lock = channel.tryLock();
        }
      } else {
        if (lock) {
          this.lock = channel.lock(0, Long.MAX_VALUE, true);
        } else {
          this.lock = channel.tryLock(0, Long.MAX_VALUE, true);
        }
      }
      if (this.lock != null) {
        success = true;
      }
    } catch (Throwable e) {
      MMKVPreferences.logInfo(Log.getStackTraceString(e));
    }
    return success;
  }

  /**
   * The field is cleared even when release throws, so the next lockChannel starts without a lock.
   */
  public final void releaseLock() {
    if (lock != null) {
      try {
        lock.release();
      } catch (Throwable e) {
        MMKVPreferences.logInfo(Log.getStackTraceString(e));
      }
      lock = null;
    }
  }

  public final void openChannel() throws FileNotFoundException {
    if (randomAccessFile != null && channel != null) {
      return;
    }

    randomAccessFile = new RandomAccessFile(file, "rw");
    channel = randomAccessFile.getChannel();
  }

  /**
   * Returns false for a type that is not held. Releasing the last exclusive hold while shared
   * holds remain downgrades through a non-blocking shared lock; if that fails, the counters stay
   * as they were and false is returned.
   */
  public synchronized boolean unlock(LockType lockType) {
    if (!exists()) {
      return false;
    }

    boolean success = false;
    if (LockType.SHARED_LOCK.equals(lockType)) {
      if (sharedCount == 0) {
        return false;
      }

      // Shared holds nested under an exclusive hold are covered by the exclusive OS lock, so only
      // the counter drops.
      if (sharedCount > 1 || exclusiveCount > 0) {
        sharedCount--;
        return true;
      } else {
        releaseLock();
        success = true;
      }
    } else {
      if (exclusiveCount == 0) {
        return false;
      }

      if (exclusiveCount > 1) {
        exclusiveCount--;
        return true;
      } else {
        if (sharedCount > 0) {
          success = lockChannel(LockType.SHARED_LOCK, false);
        } else {
          releaseLock();
          success = true;
        }
      }
    }

    if (success) {
      if (LockType.SHARED_LOCK.equals(lockType)) {
        sharedCount--;
      } else {
        exclusiveCount--;
      }
    }
    return success;
  }

  /**
   * The OS lock is released only if some hold is counted. Nulling the fields lets a later lock
   * reopen the channel through openChannel.
   */
  public synchronized void close() {
    if (lock != null) {
      try {
        if (exclusiveCount > 0 || sharedCount > 0) {
          lock.release();
        }
      } catch (Throwable e) {
        MMKVPreferences.logInfo(Log.getStackTraceString(e));
      }
      lock = null;
    }

    if (channel != null) {
      try {
        channel.close();
      } catch (Throwable e) {
        MMKVPreferences.logInfo(Log.getStackTraceString(e));
      }
      channel = null;
    }

    if (randomAccessFile != null) {
      try {
        randomAccessFile.close();
      } catch (Throwable e) {
        MMKVPreferences.logInfo(Log.getStackTraceString(e));
      }
      randomAccessFile = null;
    }

    exclusiveCount = 0;
    sharedCount = 0;
  }
}
