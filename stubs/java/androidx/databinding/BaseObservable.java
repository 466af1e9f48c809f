package androidx.databinding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the data binding runtime's BaseObservable (androidx.databinding:databinding-runtime,
 * an AAR that Maven Central does not serve; the served databinding-common holds only the
 * Observable interface). Keeps the property-changed callbacks added to it and tells each of them,
 * in the order added, of a change: notifyPropertyChanged(id) for one property, notifyChange() for
 * all (id 0).
 */
public class BaseObservable implements Observable {

    private final transient List<OnPropertyChangedCallback> callbacks = new CopyOnWriteArrayList<>();

    public BaseObservable() {
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    public void notifyPropertyChanged(int fieldId) {
        for (OnPropertyChangedCallback callback : callbacks) {
            callback.onPropertyChanged(this, fieldId);
        }
    }
}
