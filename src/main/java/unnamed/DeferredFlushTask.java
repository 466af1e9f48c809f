/*
 * Progress listener tied to a Database flush. Progress is reported on the owner, completion
 * flushes unless the task is deferred, and cancellation flushes at once.
 */
package unnamed;

import java.util.List;

public final class DeferredFlushTask implements ProgressListener4 {

    public final Database owner;
    public final List firstList;
    public final List secondList;
    public final long delayMillis;
    public final boolean deferred;
    public final List extraList;

    public DeferredFlushTask(
            Database owner,
            List firstList,
            List secondList,
            long delayMillis,
            boolean deferred,
            List extraList
    ) {
        this.owner = owner;
        this.firstList = firstList;
        this.secondList = secondList;
        this.delayMillis = delayMillis;
        this.deferred = deferred;
        this.extraList = extraList;
    }

    @Override
    public final void onProgress(int progress) {
        Database.reportProgress(owner, 6, progress);
    }

    @Override
    public final void onComplete() {
        if (!deferred) {
            // extraList is passed first here, although it is the last constructor argument. The
            // trailing true is fixed.
            owner.flush(extraList, firstList, secondList, delayMillis, true);
        }
    }

    @Override
    public final void onCancel() {
        // Runs whether or not deferred is set, and leaves extraList out.
        owner.flushNow(firstList, secondList, delayMillis);
    }
}
