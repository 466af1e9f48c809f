/*
 * AutoCloseable session contract. openConnection returns a WebsitePermission directly or throws
 * DesktopRemoteFailure. collectEvents and sendCommand are Kotlin suspend functions seen from Java,
 * so they return either their result or the coroutine suspension marker.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DesktopRemoteFailure;
import com.alibaba.dalrinia.core.MemberAction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface RemoteDesktopSession extends AutoCloseable {

    @NonNull
    WebsitePermission openConnection() throws DesktopRemoteFailure;

    @Nullable
    Object collectEvents(@NonNull Function1<? super WebsitePermission, Unit> listener, @NonNull Continuation<? super AutoCloseable> continuation);

    /**
     * Completes with Unit through the continuation and may throw DesktopRemoteFailure.
     */
    @Nullable
    Object sendCommand(@NonNull MemberAction memberAction, @NonNull Continuation<? super Unit> continuation) throws DesktopRemoteFailure;
}
