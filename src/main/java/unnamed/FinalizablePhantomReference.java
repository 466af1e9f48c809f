/*
 * Abstract phantom reference built from a FinalizableReferenceQueue. The queue's a field becomes
 * the ReferenceQueue passed to PhantomReference, then f is called on the queue; subclasses supply
 * the Finalizable behaviour.
 */
package unnamed;

import com.google.common.base.FinalizableReferenceQueue;

import java.lang.ref.PhantomReference;

import javax.annotation.CheckForNull;

@J2ktIncompatible
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public abstract class FinalizablePhantomReference<T> extends PhantomReference<T> implements Finalizable {
    public FinalizablePhantomReference(@CheckForNull T referent, FinalizableReferenceQueue queue) {
        super(referent, queue.a);
        queue.f();
    }
}
