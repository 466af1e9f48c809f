/*
 * Wraps a CompletableSource as a Completable; each subscription hands the same observer straight
 * to the wrapped source, adding no behaviour of its own.
 */
package unnamed;

import io.reactivex.CompletableSource;
import io.reactivex.CompletableObserver;
import io.reactivex.Completable;

public final class DelegatingCompletable extends Completable {
    public final CompletableSource source;

    public DelegatingCompletable(CompletableSource source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        source.subscribe(observer);
    }
}
