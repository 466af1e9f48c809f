package unnamed;

import android.app.Activity;

/**
 * What hosts the recent task panel (MultiTaskRecentActivity, MultiTaskRecentDialogPanel): the
 * panel's fragment asks it to close (after its last task was removed or a task was opened) and
 * opens tasks from its activity.
 */
public interface CloseSelfHost {

    void closeSelf();

    /** The panel's list is reloaded (a task was opened on a phone). */
    void refreshTaskList();

    Activity getActivity();
}
