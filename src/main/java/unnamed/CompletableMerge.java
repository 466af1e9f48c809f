/*
 * Completable that subscribes to every source from an Iterable and signals the downstream once all
 * of them have finished, gathering errors in a shared AtomicThrowable. The CompositeDisposable
 * given to the downstream first is checked throughout the loop, and an AtomicInteger counts the
 * active sources plus the subscribing loop itself.
 */
package unnamed;

import io.reactivex.CompletableSource;
import io.reactivex.CompletableObserver;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.util.AtomicThrowable;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public final class CompletableMerge extends Completable {
  public final Iterable<? extends CompletableSource> sources;
  
  public CompletableMerge(Iterable<? extends CompletableSource> sources) {
    this.sources = sources;
  }
  
  @Override
  public void z0(CompletableObserver observer) {
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    observer.onSubscribe(compositeDisposable);
    Iterator<? extends CompletableSource> iterator;
    try {
      Iterator<? extends CompletableSource> sourceIterator = this.sources.iterator();
      // A null iterator is reported through onError, the same as a failing iterator() call.
      NullChecks.requireNonNull(sourceIterator, "The source iterator returned is null");
      iterator = sourceIterator;
    } catch (Throwable e) {
      // Fatal errors are rethrown; any other error goes to onError and nothing is subscribed.
      ErrorHandler.throwIfFatal(e);
      observer.onError(e);
      return;
    }
    // Starts at 1 for the loop itself, so sources that complete synchronously cannot bring the
    // count to zero and end the downstream before iteration is done.
    AtomicInteger atomicInteger = new AtomicInteger(1);
    AtomicThrowable atomicThrowable = new AtomicThrowable();
    while (true) {
      // Returns without any signal whenever compositeDisposable.b is true; the same check comes
      // before each later step.
      if (compositeDisposable.b)
        return;
      boolean hasNext;
      try {
        hasNext = iterator.hasNext();
      } catch (Throwable e) {
        ErrorHandler.throwIfFatal(e);
        // A failing hasNext or next stops iteration; sources already subscribed keep running, and
        // the error is delivered only when the count reaches zero.
        atomicThrowable.addThrowable(e);
        break;
      }
      if (!hasNext)
        break;
      if (compositeDisposable.b)
        return;
      CompletableSource completableSource;
      try {
        completableSource = iterator.next();
        NullChecks.requireNonNull(completableSource, "The iterator returned a null CompletableSource");
      } catch (Throwable e) {
        ErrorHandler.throwIfFatal(e);
        atomicThrowable.addThrowable(e);
        break;
      }
      if (compositeDisposable.b)
        return;
      // Incremented before subscribing, so a synchronous completion cannot drop the count to zero
      // early.
      atomicInteger.getAndIncrement();
      completableSource.subscribe(new CompletableMergeSupport.CompletableMergeObserver(observer, compositeDisposable, atomicThrowable, atomicInteger));
    }
    // Removes the loop's own count; if every source has already finished, the downstream ends
    // here. An empty Iterable goes from 1 to 0 and completes at once.
    if (atomicInteger.decrementAndGet() == 0) {
      Throwable throwable = atomicThrowable.terminate();
      if (throwable == null) {
        observer.onComplete();
      } else {
        observer.onError(throwable);
      }
    }
  }
}
