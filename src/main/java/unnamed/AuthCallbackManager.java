/*
 * Broadcasts authentication notifications to a list of ReportCallback listeners owned by one
 * lazily created shared instance. The constructor seeds the list with a statistics callback when
 * AuthGrayUtils.isAuthStatisticEnabled() is true, then always a default callback, so the
 * statistics one is notified first when present. Each notify method walks the copy-on-write list,
 * so listeners added or removed during a broadcast only affect later broadcasts.
 */
package unnamed;

import com.alibaba.wukong.auth.AuthStatisticCallback;
import com.alibaba.wukong.utils.AuthGrayUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthCallbackManager {
    /**
     * Copy-on-write lets notify loops iterate while other threads add or remove listeners, without
     * ConcurrentModificationException.
     */
    public final List<ReportCallback> listeners = new CopyOnWriteArrayList<>();
    /**
     * volatile makes the double-checked creation in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile AuthCallbackManager instance = null;
    
    public static AuthCallbackManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AuthCallbackManager.class) {
                if (instance == null) {
                    instance = new AuthCallbackManager();
                }
            }
        }
        return instance;
    }
    
    public AuthCallbackManager() {
        if (AuthGrayUtils.isAuthStatisticEnabled()) {
            addListener(new AuthStatisticCallback());
        }
        addListener(new com.alibaba.wukong.auth.DefaultAuthCallback());
    }
    
    public void notifyMessage(String level, String message) {
        // Listeners are called in insertion order, and nothing here catches their exceptions, so a
        // throw from one ends the loop for the rest.
        for (ReportCallback listener : listeners) {
            if (listener != null) {
                listener.onEvent(level, message);
            }
        }
    }
    
    public void notifyAuthChanged() {
        for (ReportCallback listener : listeners) {
            if (listener != null) {
                listener.onFinish();
            }
        }
    }
    
    public void notifyResult(boolean success, boolean isHighFrequency, String errorCode, String errorMessage) {
        for (ReportCallback listener : listeners) {
            if (listener != null) {
                listener.onReport(success, isHighFrequency, errorCode, errorMessage);
            }
        }
    }
    
    public void notifyStatusChanged(boolean isAuth, boolean isRestricted, boolean isHighFrequency, String errorVersion, String errorMessage) {
        for (ReportCallback listener : listeners) {
            if (listener != null) {
                listener.onDetail(isAuth, isRestricted, isHighFrequency, errorVersion, errorMessage);
            }
        }
    }
    
    public void notifyEnabled(boolean enabled) {
        for (ReportCallback listener : listeners) {
            if (listener != null) {
                listener.onToggle(enabled);
            }
        }
    }
    
    /**
     * Null is ignored, but duplicates are not filtered, so a listener added twice receives each
     * notification twice.
     */
    public void addListener(ReportCallback listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }
    
    public void removeListener(ReportCallback listener) {
        if (listener == null) {
            return;
        }
        // List.remove drops only the first equal entry, so a listener added twice stays registered
        // once.
        listeners.remove(listener);
    }
}
