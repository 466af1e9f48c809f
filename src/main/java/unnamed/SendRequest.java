package unnamed;

import com.alibaba.dalrinia.core.ScheduleTaskSort;

/**
 * The query of ScheduledTasksBridge.listTasks: the page (offset and limit), the optional sort and
 * the text filter, in the order FfiConverterTypeSendRequest writes them.
 */
public final class SendRequest {

    @NonNull3
    public final OffsetPage intPair;

    @Nullable2
    public final ScheduleTaskSort taskSort;

    @NonNull3
    public final String text;

    public SendRequest(@NonNull3 OffsetPage intPair, @Nullable2 ScheduleTaskSort taskSort, @NonNull3 String text) {
        this.intPair = intPair;
        this.taskSort = taskSort;
        this.text = text;
    }
}
