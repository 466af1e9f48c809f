package unnamed;

import com.alibaba.dalrinia.core.DesktopRemoteFailure;
import com.alibaba.dalrinia.core.MemberAction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * AutoCloseable, so a session can be scoped with try-with-resources.
 */
public interface RemoteDesktopSession extends AutoCloseable {

    /**
     * Synchronous. A failure is reported by throwing DesktopRemoteFailure, not by returning null.
     */
    @NeverNull
    WebsitePermission openConnection() throws DesktopRemoteFailure;

    /**
     * The value delivered through the continuation is an AutoCloseable handle.
     */
    @MaybeNull
    Object collectEvents(@NeverNull Function1<? super WebsitePermission, Unit> listener, @NeverNull Continuation<? super AutoCloseable> continuation);

    @MaybeNull
    Object sendCommand(@NeverNull MemberAction memberAction, @NeverNull Continuation<? super Unit> continuation) throws DesktopRemoteFailure;
}
