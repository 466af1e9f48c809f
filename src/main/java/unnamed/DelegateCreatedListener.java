/*
 * Callback receiving a non-null LifecycleDelegate of type T through onDelegateCreated.
 */
package unnamed;

import android.annotation.NonNull;
import com.google.android.gms.dynamic.LifecycleDelegate;

@ElementMarker
public interface DelegateCreatedListener<T extends LifecycleDelegate> {

    @ElementMarker
    void onDelegateCreated(@NonNull T delegate);
}
