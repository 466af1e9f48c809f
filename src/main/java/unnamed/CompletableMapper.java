/*
 * Completable that lets a mapper wrap each incoming observer before subscribing that wrapper to
 * the source, so the source's events reach the observer only through it.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableObserver;
import io.reactivex.Completable;

public final class CompletableMapper extends Completable {

    public final CompletableSource source;

    public final CompletableObserverMapper mapper;

    public CompletableMapper(CompletableSource source, CompletableObserverMapper mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        try {
            CompletableObserver co = mapper.apply(observer);
            source.subscribe(co);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            ErrorHandler.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
    }
}
