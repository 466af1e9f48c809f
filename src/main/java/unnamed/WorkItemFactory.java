/*
 * Wraps an Intent in a new JobWorkItem for queuing JobScheduler work.
 */
package unnamed;

import android.app.job.JobWorkItem;
import android.content.Intent;

public final class WorkItemFactory {
    public WorkItemFactory() {
    }

    public static JobWorkItem newWorkItem(Intent work) {
        return new JobWorkItem(work);
    }
}
