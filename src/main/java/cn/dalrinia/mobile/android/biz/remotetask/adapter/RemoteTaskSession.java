package cn.dalrinia.mobile.android.biz.remotetask.adapter;

import unnamed.CommandSink;
import unnamed.NonNull3;
import unnamed.SessionService;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface RemoteTaskSession extends AutoCloseable {
    public static final class SessionChecks {
        /**
         * The two checks differ only in the flag passed to the source store: false here, true for
         * the cached variant.
         */
        public static boolean checkSource(@NonNull3 RemoteTaskSession remoteTaskSession, @NonNull3 String sessionId) {
            sessionId.getClass();
            return remoteTaskSession.getSourceStore().setFlag(sessionId, false);
        }

        public static boolean checkCachedSource(@NonNull3 RemoteTaskSession remoteTaskSession, @NonNull3 String sessionId) {
            sessionId.getClass();
            return remoteTaskSession.getSourceStore().setFlag(sessionId, true);
        }
    }

    boolean hasCachedSource(@NonNull3 String sessionId);

    boolean hasSource(@NonNull3 String sessionId);

    boolean isClosed();

    @NonNull3
    AutoCloseable observe(@NonNull3 CommandSink sink);

    @NonNull3
    SessionService getSourceStore();

    @NonNull3
    AutoCloseable subscribe(@NonNull3 Function0<Unit> function);
}
