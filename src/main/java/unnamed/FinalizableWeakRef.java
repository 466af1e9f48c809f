/*
 * Abstract weak reference enqueued on the given queue's field a once its referent is collected;
 * the constructor then calls the queue's f method.
 */
package unnamed;

import com.google.common.base.FinalizableReferenceQueue;

import java.lang.ref.WeakReference;

import javax.annotation.CheckForNull;

@ClassMarkerC
@InternalMarker
@NonnullTypeQualifier
public abstract class FinalizableWeakRef<T> extends WeakReference<T> implements FinalizableRef {
    public FinalizableWeakRef(@CheckForNull T referent, FinalizableReferenceQueue queue) {
        super(referent, queue.a);
        queue.f();
    }
}
