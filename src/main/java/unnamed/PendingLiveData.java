package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class PendingLiveData<T> extends MutableLiveData<T> {
    public List<ChangeObserver<T>> pendingObservers;

    public PendingLiveData() {
    }

    @Override
    public void l(@NonNull4 ChangeObserver<? super T> observer) {
        super.l(observer);
        List<ChangeObserver<T>> pendings = pendingObservers;
        if (pendings == null) {
            pendings = new ArrayList<ChangeObserver<T>>();
            pendingObservers = pendings;
        }
        // Every observer passed to l is also queued until dispatchPending runs. The cast is
        // unchecked but passes at runtime because of erasure.
        pendings.add((ChangeObserver<T>) observer);
    }

    public void dispatchPending() {
        List<ChangeObserver<T>> pendings = pendingObservers;
        if (pendings != null) {
            for (ChangeObserver<T> pending : pendings) {
                // Each queued observer is handed to p once, then the queue is emptied.
                p(pending);
            }
            pendings.clear();
        }
        // With the field nulled, the next call to l starts a fresh list.
        pendingObservers = null;
    }

    public PendingLiveData(int ignored) {
    }
}
