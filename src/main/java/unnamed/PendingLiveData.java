package unnamed;

import android.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public class PendingLiveData<T> extends MutableLiveData<T> {
    public List<Observer<T>> pendingObservers;

    public PendingLiveData() {
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(observer);
        List<Observer<T>> pendings = pendingObservers;
        if (pendings == null) {
            pendings = new ArrayList<Observer<T>>();
            pendingObservers = pendings;
        }
        // Every observer passed to observeForever is also queued until dispatchPending runs. The cast is
        // unchecked but passes at runtime because of erasure.
        pendings.add((Observer<T>) observer);
    }

    public void dispatchPending() {
        List<Observer<T>> pendings = pendingObservers;
        if (pendings != null) {
            for (Observer<T> pending : pendings) {
                // Each queued observer is handed to removeObserver once, then the queue is emptied.
                removeObserver(pending);
            }
            pendings.clear();
        }
        // With the field nulled, the next call to observeForever starts a fresh list.
        pendingObservers = null;
    }

    public PendingLiveData(int ignored) {
    }
}
