package unnamed;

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
    void updateInstruction(long taskId, @NonNull3 String instruction, boolean enabled);

    /**
     * onResult receives a Boolean outcome for sending parts under messageId of taskId.
     */
    void sendMessageParts(long taskId, long messageId, @NonNull3 List<? extends MessagePart> parts,
            @NonNull3 Function1<? super Boolean, Unit> onResult);

    void refresh();

    void close();

    void loadAccessState(long taskId, @NonNull3 Function1<? super AccessState, Unit> onResult);

    void select(@NonNull3 ScheduledInstructionSelectionAccess access, @NonNull3 String key, @NonNull3 ChatComposerDraftContent request,
            long taskId, int index, @NonNull3 Function1<? super ChatComposerDraftInsertionOutcome, Unit> onResult);

    void clearSelection(@NonNull3 ScheduledInstructionSelectionAccess access);

    void cancelTask(long taskId);

    /**
     * Returns null when there is no error kind for this access.
     */
    @Nullable2
    ErrorKind getErrorKind(@NonNull3 ScheduledInstructionSelectionAccess access);

    void setSelectionEnabled(@NonNull3 ScheduledInstructionSelectionAccess access, boolean enabled);
}
