/*
 * Splits a source's items into consecutive windows, each a UnicastSubject emitted downstream, and
 * opens a new window each time a separate boundary source emits. WindowMainObserver subscribes to
 * the source. When the source calls onSubscribe, it emits the first window and subscribes a
 * BoundaryObserver to the boundary, which relays boundary items and terminal signals back to it.
 * Source items and window-switch markers share one queue, drained by drainLoop under the wip
 * counter, so only one thread at a time touches the current window. windowCount works as a
 * reference count, and when it reaches zero the boundary subscription is disposed.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.queue.MpscLinkedQueue;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.UnicastSubject;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class BoundaryWindowObservable<T, B> extends UpstreamObservable<T, Observable<T>> {
   /**
    * Each item from this source closes the current window and opens the next.
    */
   public final Subscribable2<B> boundary;
   /**
    * Passed to every new UnicastSubject window as its size argument.
    */
   public final int bufferSize;

   public BoundaryWindowObservable(Subscribable2<T> source, Subscribable2<B> boundary, int bufferSize) {
      super(source);
      this.boundary = boundary;
      this.bufferSize = bufferSize;
   }

   @Override
   public void subscribeActual(Observer<? super Observable<T>> observer) {
      // The boundary is subscribed later, by the main observer, once the source calls its
      // onSubscribe.
      WindowMainObserver<T, B> mainObserver = new WindowMainObserver<>(new ObserverWrapper<>(observer, false), this.boundary, this.bufferSize);
      this.source.subscribe(mainObserver);
   }

   /**
    * Relays the boundary's signals to the parent; done lets through at most one terminal signal
    * and drops items that arrive after it.
    */
   public static final class BoundaryObserver<T, B> extends DisposableObserver<B> {
      public boolean done;
      public final WindowMainObserver<T, B> parent;

      public BoundaryObserver(WindowMainObserver<T, B> parent) {
         this.parent = parent;
      }

      @Override
      public void onComplete() {
         if (!this.done) {
            this.done = true;
            this.parent.onComplete();
         }

      }

      @Override
      public void onError(Throwable error) {
         // An error that arrives after termination goes to RxJavaPlugins.onError, because the parent
         // must not see a second terminal signal.
         if (this.done) {
            RxJavaPlugins.onError(error);
         } else {
            this.done = true;
            this.parent.onError(error);
         }

      }

      @Override
      public void onNext(B value) {
         if (!this.done) {
            // A boundary item only queues a window switch; the parent carries out the switch
            // inside drainLoop.
            this.parent.onBoundaryNext();
         }

      }
   }

   /**
    * Receives source items and boundary notifications, queues them and drains them in order into
    * the current window, emitting each new window downstream.
    */
   public static final class WindowMainObserver<T, B> extends DrainingObserver<T, Object, Observable<T>> implements Disposable {
      /**
       * Set once by compareAndSet from null in onSubscribe; disposed when windowCount reaches 0 or
       * when a drain finishes after termination.
       */
      public final AtomicReference<Disposable> boundaryObserver = new AtomicReference<>();
      public final Subscribable2<B> boundary;
      // Queued to close the current window and open the next one.
      public static final Object NEW_WINDOW_MARKER = new Object();
      /**
       * Source subscription, stored only after DisposableHelper.validate accepts it.
       */
      public Disposable upstream;
      /**
       * Incremented when the boundary is subscribed and for each replacement window; decremented
       * when a window closes and when the source terminates.
       */
      public final AtomicLong windowCount = new AtomicLong();
      /**
       * Window that receives items; written only in onSubscribe and in drainLoop, which runs under
       * the wip claim.
       */
      public UnicastSubject<T> window;
      public final int windowSize;

      public WindowMainObserver(Observer<? super Observable<T>> downstream, Subscribable2<B> boundary, int windowSize) {
         super(downstream, new MpscLinkedQueue<>());
         this.boundary = boundary;
         this.windowSize = windowSize;
         // The initial 1 is the source's own hold, released in onComplete or onError; the first
         // window's hold is added in onSubscribe.
         this.windowCount.lazySet(1L);
      }

      /**
       * Only sets done, which stops onSubscribe and drainLoop from opening further windows; the
       * upstream and boundary subscriptions are left as they are.
       */
      @Override
      public void dispose() {
         this.done = true;
      }

      @Override
      public boolean isDisposed() {
         return this.done;
      }

      /**
       * Runs while this thread holds the wip claim; missed is the number of drain requests already
       * handled, and the loop returns only when subtracting it brings wip to 0.
       */
      public void drainLoop() {
         MpscLinkedQueue<Object> pending = (MpscLinkedQueue) this.queue;
         Observer<? super Observable<T>> observer = this.downstream;
         // Uses a local copy of the window and writes the field back only when it opens a new
         // window.
         UnicastSubject<T> current = this.window;
         int missed = 1;

         while(true) {
            boolean terminated = this.cancelled;
            Object item = pending.poll();
            boolean empty;
            if (item == null) {
               empty = true;
            } else {
               empty = false;
            }

            // Stop only when terminated and the queue is empty, so items queued before the source
            // ended still reach the window before it is closed.
            if (!terminated || !empty) {
               if (empty) {
                  // Nothing to do now: subtract the handled requests; a nonzero result means more
                  // work was signalled meanwhile, so poll again.
                  missed = this.wip.addAndGet(-missed);
                  if (missed == 0) {
                     return;
                  }
                  continue;
               }

               // Anything other than the marker is a source item wrapped by NotificationLite for
               // the current window.
               if (item != NEW_WINDOW_MARKER) {
                  current.onNext(NotificationLite.<T>getValue(item));
                  continue;
               }

               current.onComplete();
               // The marker closes the current window; if that drops the count to 0, no new window
               // may open and the boundary is released.
               if (this.windowCount.decrementAndGet() == 0L) {
                  DisposableHelper.dispose(this.boundaryObserver);
                  break;
               }

               // A replacement window is counted, stored for the onNext fast path, then emitted
               // downstream.
               if (!this.done) {
                  int size = this.windowSize;
                  current = new UnicastSubject<>(size);
                  this.windowCount.getAndIncrement();
                  this.window = current;
                  observer.onNext(current);
               }
               continue;
            }

            // Terminated and drained: release the boundary and end the current window with the
            // stored error, or complete it if there is none.
            DisposableHelper.dispose(this.boundaryObserver);
            Throwable failure = this.error;
            if (failure != null) {
               current.onError(failure);
            } else {
               current.onComplete();
            }
            break;
         }

      }

      /**
       * Switches go through the queue rather than directly, so a switch stays ordered after items
       * already queued; this call drains only if it wins the wip claim.
       */
      public void onBoundaryNext() {
         this.queue.offer(NEW_WINDOW_MARKER);
         if (this.enter()) {
            this.drainLoop();
         }

      }

      /**
       * cancelled is set before draining so drainLoop ends the current window; the source's hold
       * on windowCount is released afterwards, then downstream completes.
       */
      @Override
      public void onComplete() {
         if (!this.cancelled) {
            this.cancelled = true;
            if (this.enter()) {
               this.drainLoop();
            }

            if (this.windowCount.decrementAndGet() == 0L) {
               DisposableHelper.dispose(this.boundaryObserver);
            }

            this.downstream.onComplete();
         }

      }

      @Override
      public void onError(Throwable error) {
         // A terminal signal after the first goes to RxJavaPlugins.onError instead of downstream.
         if (this.cancelled) {
            RxJavaPlugins.onError(error);
         } else {
            // The error is stored before cancelled is set, and drainLoop reads cancelled before
            // the error, so a drain that sees the termination also finds this error.
            this.error = error;
            this.cancelled = true;
            if (this.enter()) {
               this.drainLoop();
            }

            if (this.windowCount.decrementAndGet() == 0L) {
               DisposableHelper.dispose(this.boundaryObserver);
            }

            this.downstream.onError(error);
         }

      }

      @Override
      public void onNext(T value) {
         // Fast path: with exclusive access the item goes straight to the current window;
         // otherwise it is queued wrapped by NotificationLite and drained only if this call
         // enters.
         if (this.tryAcquire()) {
            this.window.onNext(value);
            // wip back at 0 means nothing arrived during delivery; any other value means queued
            // work, which is drained next.
            if (this.wip.addAndGet(-1) == 0) {
               return;
            }
         } else {
            this.queue.offer(NotificationLite.next(value));
            if (!this.enter()) {
               return;
            }
         }

         this.drainLoop();
      }

      @Override
      public void onSubscribe(Disposable disposable) {
         if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            Observer<? super Observable<T>> observer = this.downstream;
            // Downstream gets this observer as its Disposable before the first window, so
            // disposing right away skips creating any window.
            observer.onSubscribe(this);
            if (!this.done) {
               int size = this.windowSize;
               UnicastSubject<T> first = new UnicastSubject<>(size);
               this.window = first;
               observer.onNext(first);
               BoundaryObserver<T, B> inner = new BoundaryObserver<>(this);
               // compareAndSet from null means the boundary is subscribed at most once, and the
               // first window's hold is counted only then.
               if (this.boundaryObserver.compareAndSet(null, inner)) {
                  this.windowCount.getAndIncrement();
                  this.boundary.subscribe(inner);
               }

            }
         }
      }
   }
}
