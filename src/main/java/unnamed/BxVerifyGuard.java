package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds back the calls to a url that the anti-bot check flow-limited: after a report of its
 * bx-sleep time, BxCallbackWrapper.shouldPass refuses that url until the time has passed.
 * GUESS: bx-sleep is the wait the check asks for, in milliseconds.
 */
public final class BxVerifyGuard implements BxICaptcha {
    /** url -> SystemClock.elapsedRealtime() until which its calls are held back. */
    public final ConcurrentHashMap<String, Long> blockedUntil = new ConcurrentHashMap<>();

    public static final class Companion {
        private static final BxVerifyGuard INSTANCE = new BxVerifyGuard();

        private Companion() {
        }

        public static BxVerifyGuard getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void reportVerifyTime(String url, long sleepTime) {
        if (TextUtils.isEmpty(url) || sleepTime <= 0) {
            return;
        }
        blockedUntil.put(url, SystemClock.elapsedRealtime() + sleepTime);
    }

    public boolean isBlocked(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Long until = blockedUntil.get(url);
        if (until == null) {
            return false;
        }
        if (SystemClock.elapsedRealtime() < until) {
            return true;
        }
        blockedUntil.remove(url, until);
        return false;
    }
}
