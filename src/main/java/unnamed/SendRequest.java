package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ScheduleTaskSort;

/**
 * The query of ScheduledTasksBridge.listTasks: the page (offset and limit), the optional sort and
 * the text filter, in the order FfiConverterTypeSendRequest writes them.
 */
public final class SendRequest {

    @NonNull
    public final OffsetPage intPair;

    @Nullable
    public final ScheduleTaskSort taskSort;

    @NonNull
    public final String text;

    public SendRequest(@NonNull OffsetPage intPair, @Nullable ScheduleTaskSort taskSort, @NonNull String text) {
        this.intPair = intPair;
        this.taskSort = taskSort;
        this.text = text;
    }
}
