package unnamed;

import com.alibaba.android.dingtalkbase.multitask.MultiTaskDataProtocol;

/**
 * A listener of MultiTaskManager's task list (addListener/removeListener). The manager calls it on
 * the main thread, over a copy of its listener set.
 */
public interface TaskListener {

    /** The task list changed in any way (loaded, reordered, a task added or removed). */
    void onListenersChanged();

    /** Every task was removed (removeAllTasks); follows an onListenersChanged. */
    void onListenersCleared();

    /** A task was added to the list. */
    void onProtocolAdded(MultiTaskDataProtocol protocol);

    /** A task was removed from the list. */
    void onProtocolRemoved(MultiTaskDataProtocol protocol);

    /** A task of the list was opened again (foldable recent page switch only). */
    void onProtocolReopened(MultiTaskDataProtocol protocol);

    /**
     * A task was picked as the recent panel's current one. No MultiTaskManager notice sends it
     * yet; MultiTaskRecentFragment marks and counts the selection.
     */
    default void onProtocolSelected(MultiTaskDataProtocol protocol) {
    }
}
