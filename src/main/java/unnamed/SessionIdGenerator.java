/*
 * Produces one process-wide random 12-character session id. The holder class builds the single
 * generator when getInstance is first called, and the constructor draws each character from a
 * 62-symbol alphanumeric alphabet; the id stays fixed for the life of that instance.
 */
package unnamed;

import android.util.Log;

import java.util.Random;

public class SessionIdGenerator {
    public String sessionId;

    /**
     * Class initialization of the holder gives lazy, thread-safe creation without explicit
     * locking.
     */
    public static final class SingletonHolder {
        public static final SessionIdGenerator INSTANCE;

        static {
            INSTANCE = new SessionIdGenerator();
        }

        public static SessionIdGenerator getInstance() {
            return INSTANCE;
        }
    }

    public SessionIdGenerator() {
        try {
            Random random = new Random();
            char[] ch = new char[12];
            // 26 upper, 26 lower and 10 digits give 62 choices per character, 62^12 ids in all.
            char[] last = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
            for (int cp = 0; cp < 12; cp++) {
                char i = last[random.nextInt(last.length)];
                ch[cp] = i;
            }
            sessionId = new String(ch);
        } catch (Exception e) {
            // If anything throws, the failure is only logged and sessionId stays null, so
            // getSessionId can return null.
            Log.d("SessionTrackMgr", e.getMessage(), e);
        }
    }

    public static SessionIdGenerator getInstance() {
        return SingletonHolder.getInstance();
    }

    public String getSessionId() {
        return this.sessionId;
    }
}
