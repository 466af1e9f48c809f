/*
 * Flowable that completes each subscriber at once through EmptySubscription.complete, without
 * emitting items; as a callable it returns null, and EMPTY is one shared instance.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;

public final class EmptyFlowable extends Flowable<Object> implements EmptyCallable<Object> {

    public static final Flowable<Object> EMPTY = new EmptyFlowable(0);

    public EmptyFlowable() {}

    @Override
    public void u5(Subscriber2<? super Object> s) {
        EmptySubscription.complete(s);
    }

    @Override
    public Object call() {
        return null;
    }

    public EmptyFlowable(int i) {}
}
