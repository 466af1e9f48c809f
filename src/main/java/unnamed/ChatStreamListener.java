/*
 * Interface for a stream-oriented chat participant keyed by long session and request ids. It
 * reports whether it is active, receives status, finish, cancel and text updates, and can create a
 * session, returning a nullable ErrorKind. onRequest, onStreamStart and onStatusUpdate return
 * nothing: their results (ScheduledInstructionInsertionResult, StreamUpdate, StreamMeta) are
 * handed back through Kotlin Function1 callbacks that return Unit.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import java.util.List;

import com.alibaba.dalrinia.core.ErrorKind;
import com.alibaba.dalrinia.core.MessagePart;

import kotlin.jvm.functions.Function1;

public interface ChatStreamListener {
    public boolean isActive();

    public void onStatusChanged(long sessionId, long requestId, boolean flag);

    public void onFinish(long sessionId);

    public void onCancel(long sessionId, long requestId);

    @Nullable
    public ErrorKind createSession(long sessionId, long requestId);

    public void onRequest(long sessionId, long requestId, long messageId, @NonNull String text, int position, @NonNull ChatComposerDraftContent content, @NonNull Function1<? super ScheduledInstructionInsertionResult, Unit> callback);

    public void onStreamStart(long sessionId, long requestId, @NonNull List<? extends MessagePart> parts, @NonNull Function1<? super StreamUpdate, Unit> callback);

    public void onTextUpdate(long sessionId, @NonNull String text, boolean flag);

    public void onStatusUpdate(long sessionId, @NonNull Function1<? super StreamMeta, Unit> callback);
}
