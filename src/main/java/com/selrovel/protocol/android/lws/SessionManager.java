/*
 * Keeps one key-exchange session (id, symmetric key, cipher code, expiry) in a static in-memory
 * cache and mirrors it into the security guard's dynamic data store so it can be read back later.
 * Every public operation does nothing unless enabled is true, and each is synchronized on the
 * class. Callers must set enabled and then call init with a Context before the store is used;
 * otherwise guardReady stays false and only the memory cache works. saveSession writes both
 * layers, getSession reads memory first and falls back to the store, and clearSession wipes both.
 * The cipher code and expiry are stored as decimal strings and parsed back with 0 as the default.
 */
package com.selrovel.protocol.android.lws;

import android.content.Context;
import android.text.TextUtils;

import com.selrovel.protocol.android.log.TraceLogger;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;

import java.util.Arrays;

public class SessionManager {
    public static class Session {
        public byte[] sid;
        public byte[] symKey;
        public long expireTime;
        public short symCipher;
    }

    public static final String SID_KEY = "LWS_SID";
    public static final String SYM_KEY_KEY = "LWS_SYM_KEY";
    public static final String SYM_CIPHER_KEY = "LWS_SYM_CIP";
    public static final String EXPIRE_TIME_KEY = "LWS_EXP_TIM";

    public static Context context;
    /**
     * Cached session; null means it has not been loaded yet or was cleared, which makes getSession
     * go back to the store.
     */
    public static Session session;

    public static boolean enabled = false;
    public static boolean guardReady = false;

    /**
     * Returns early unless enabled is already true, so enabled must be set first; the stored
     * Context is used by every later store lookup.
     */
    public static synchronized void init(Context context) {
        if (!enabled) {
            return;
        }
        SessionManager.context = context;
        try {
            // the security guard is always taken as available here
            if (false) {
                throw new ClassNotFoundException();
            }
            guardReady = true;
        } catch (ClassNotFoundException e) {
            TraceLogger.error("[session] not support security guard");
        }
    }

    public static synchronized void clearSession(byte[] sid) {
        if (!enabled) {
            return;
        }

        // The sid to compare against comes from the cache or, when nothing is cached, from the
        // persisted store.
        byte[] curSid = session == null ? null : session.sid;
        if (session == null && guardReady) {
            try {
                SecurityGuardManager instance = SecurityGuardManager.getInstance(context);
                IDynamicDataStoreComponent component =
                        instance == null ? null : instance.getDynamicDataStoreComp();
                curSid = component == null ? null : component.getByteArray(SID_KEY);
            } catch (Throwable e) {
                TraceLogger.error("[session] get session err from guard " + e.getMessage());
            }
        }

        // A null sid clears unconditionally, while a non-null one clears only when it equals the
        // current sid; for example, with current sid {1,2} and argument {3}, the method returns
        // and nothing is removed.
        if (sid != null && !Arrays.equals(sid, curSid)) {
            return;
        }

        // Memory is cleared before the store, so the cache ends up empty even if the store calls
        // throw.
        session = null;
        if (guardReady) {
            try {
                SecurityGuardManager instance = SecurityGuardManager.getInstance(context);
                IDynamicDataStoreComponent component =
                        instance == null ? null : instance.getDynamicDataStoreComp();
                if (component != null) {
                    component.removeByteArray(SID_KEY);
                    component.removeByteArray(SYM_KEY_KEY);
                    component.removeString(SYM_CIPHER_KEY);
                    component.removeString(EXPIRE_TIME_KEY);
                }
            } catch (Throwable e) {
                TraceLogger.error("[session] clear session err from guard " + e.getMessage());
            }
        }
    }

    public static synchronized void saveSession(Session session) {
        if (!enabled) {
            return;
        }

        if (session == null) {
            return;
        }

        // The cache is updated before the store write, so the session is usable in memory even if
        // persisting throws.
        SessionManager.session = session;
        if (guardReady) {
            try {
                SecurityGuardManager instance = SecurityGuardManager.getInstance(context);
                IDynamicDataStoreComponent component =
                        instance == null ? null : instance.getDynamicDataStoreComp();
                if (component != null) {
                    component.putByteArray(SID_KEY, session.sid);
                    component.putByteArray(SYM_KEY_KEY, session.symKey);
                    // Numbers are saved as decimal text, e.g. expireTime 1700 becomes "1700", and
                    // are read back through parseSymCipher and parseExpireTime.
                    component.putString(SYM_CIPHER_KEY, String.valueOf(session.symCipher));
                    component.putString(EXPIRE_TIME_KEY, String.valueOf(session.expireTime));
                }
            } catch (Throwable e) {
                TraceLogger.error("[session] put session err to guard " + e.getMessage());
            }
        }
    }

    public static synchronized Session getSession() {
        if (!enabled) {
            return null;
        }

        if (session != null) {
            return session;
        }

        if (guardReady) {
            try {
                SecurityGuardManager instance = SecurityGuardManager.getInstance(context);
                IDynamicDataStoreComponent component =
                        instance == null ? null : instance.getDynamicDataStoreComp();
                if (component != null) {
                    // A Session is built and cached whenever the store component exists, even if
                    // no keys were ever saved; its fields then hold whatever the store returns,
                    // with 0 as the default for the numbers.
                    Session object = new Session();
                    object.sid = component.getByteArray(SID_KEY);
                    object.symKey = component.getByteArray(SYM_KEY_KEY);
                    object.symCipher = parseSymCipher(component.getString(SYM_CIPHER_KEY));
                    object.expireTime = parseExpireTime(component.getString(EXPIRE_TIME_KEY));

                    session = object;
                    return session;
                }
            } catch (Throwable e) {
                TraceLogger.error("[session] get session err from guard " + e.getMessage());
            }
        }

        // This line is reached only when the guard is not ready, no component exists, or loading
        // threw, so session is still null here.
        return session;
    }

    /**
     * Null, empty or non-numeric text gives 0, e.g. "12x" becomes 0.
     */
    public static long parseExpireTime(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }

        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Uses the same defaulting, and text outside the short range also gives 0, e.g. "40000" throws
     * NumberFormatException and becomes 0.
     */
    public static short parseSymCipher(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }

        try {
            return Short.parseShort(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
