/*
 * Binds one lock type to a CrossProcessFileLock, so callers can acquire, probe and release that
 * type without passing it each time.
 */
package unnamed;

import com.dingtalk.nestwrap.utils.LockType;

public class LockWrapper {
    public CrossProcessFileLock lockManager;
    public LockType lockType;

    public LockWrapper(CrossProcessFileLock lockManager, LockType lockType) {
        this.lockManager = lockManager;
        this.lockType = lockType;
    }

    public void acquire() {
        this.lockManager.lock(this.lockType);
    }

    public boolean isHeld() {
        return this.lockManager.tryLock(this.lockType);
    }

    public void release() {
        this.lockManager.unlock(this.lockType);
    }
}
