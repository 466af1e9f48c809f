/*
 * Describes a closable remote task session that answers source queries per session id and exposes
 * its SessionService store. It also registers a command sink or a plain callback, and each
 * registration returns an AutoCloseable that undoes it.
 */
package cn.dalrinia.mobile.android.biz.remotetask.adapter;

import unnamed.CommandSink;
import android.annotation.NonNull;
import unnamed.SessionService;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface RemoteTaskSession extends AutoCloseable {
    public static final class SessionChecks {
        public static boolean checkSource(@NonNull RemoteTaskSession remoteTaskSession, @NonNull String sessionId) {
            sessionId.getClass();
            // The two helpers differ only in the flag passed to setFlag, false here and true for
            // the cached check, and they return setFlag's result.
            return remoteTaskSession.getSourceStore().setFlag(sessionId, false);
        }

        public static boolean checkCachedSource(@NonNull RemoteTaskSession remoteTaskSession, @NonNull String sessionId) {
            sessionId.getClass();
            return remoteTaskSession.getSourceStore().setFlag(sessionId, true);
        }
    }

    boolean hasCachedSource(@NonNull String sessionId);

    boolean hasSource(@NonNull String sessionId);

    boolean isClosed();

    @NonNull
    AutoCloseable observe(@NonNull CommandSink sink);

    @NonNull
    SessionService getSourceStore();

    @NonNull
    AutoCloseable subscribe(@NonNull Function0<Unit> function);
}
