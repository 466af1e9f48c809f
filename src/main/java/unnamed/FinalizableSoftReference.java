/*
 * A soft reference enqueued on the reference queue of the given FinalizableReferenceQueue, with
 * subclasses supplying the Finalizable behavior.
 */
package unnamed;

import com.google.common.base.FinalizableReferenceQueue;

import java.lang.ref.SoftReference;

import javax.annotation.CheckForNull;

@NonnullTypeQualifier
@InternalMarker
@ClassMarkerC
public abstract class FinalizableSoftReference<T> extends SoftReference<T> implements Finalizable {
   public FinalizableSoftReference(@CheckForNull T referent, FinalizableReferenceQueue queue) {
      super(referent, queue.queue);
      // Called only after the superclass constructor has registered the referent with queue.queue.
      queue.f();
   }
}
