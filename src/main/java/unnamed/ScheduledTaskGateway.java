/*
 * Declares operations on scheduled tasks identified by long ids: editing an instruction, sending
 * message parts, loading access state, cancelling, and managing an instruction selection tied to a
 * ScheduledInstructionSelectionAccess handle.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
import cn.dalrinia.mobile.android.biz.scheduledtasks.AccessState;
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledInstructionSelectionAccess;
import com.alibaba.dalrinia.core.ErrorKind;
import com.alibaba.dalrinia.core.MessagePart;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Operations on scheduled tasks. Results come back through Kotlin Function1 callbacks that return
 * Unit, not through return values.
 */
public interface ScheduledTaskGateway {
    void updateInstruction(long taskId, @NonNull String instruction, boolean enabled);

    /**
     * The outcome arrives as a Boolean passed to onResult.
     */
    void sendMessageParts(long taskId, long messageId, @NonNull List<? extends MessagePart> parts,
            @NonNull Function1<? super Boolean, Unit> onResult);

    void refresh();

    void close();

    void loadAccessState(long taskId, @NonNull Function1<? super AccessState, Unit> onResult);

    /**
     * Takes an access handle, a string key, draft content, a task id and an int index; the
     * insertion outcome is delivered to onResult.
     */
    void select(@NonNull ScheduledInstructionSelectionAccess access, @NonNull String key, @NonNull ChatComposerDraftContent request,
            long taskId, int index, @NonNull Function1<? super ChatComposerDraftInsertionOutcome, Unit> onResult);

    void clearSelection(@NonNull ScheduledInstructionSelectionAccess access);

    void cancelTask(long taskId);

    /**
     * May return null, so callers must handle the absence of an error kind.
     */
    @Nullable
    ErrorKind getErrorKind(@NonNull ScheduledInstructionSelectionAccess access);

    void setSelectionEnabled(@NonNull ScheduledInstructionSelectionAccess access, boolean enabled);
}
