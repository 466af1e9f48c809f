/*
 * Counter whose value identifies the current capture. It has no locking of its own, so the capture
 * class calls it only while holding its own lock.
 */
package cn.dalrinia.mobile.android.base.capabilities.audio;

public final class ChatVoiceCaptureGeneration {

    public long value;

    public final long current() {
        return value;
    }

    public final long advance() {
        value += 1;
        return value;
    }

    /**
     * Advances only when the candidate equals the current value, so among several callers holding
     * the same value only the first succeeds.
     */
    public final boolean advanceIfMatches(long candidate) {
        if (!matches(candidate)) {
            return false;
        }
        advanceUnconditionally();
        return true;
    }

    public final void advanceUnconditionally() {
        value += 1;
    }

    public final boolean matches(long candidate) {
        return value == candidate;
    }
}
