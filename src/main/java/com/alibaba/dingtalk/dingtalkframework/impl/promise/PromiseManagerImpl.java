/*
 * Builds Promise-backed ChainableResult values. It can wrap a caller's executor, combine a list
 * into an all-must-succeed or first-to-succeed result, or make results that settle at once with a
 * given value or error. The combinators attach a map callback and an onErrorReturn callback to
 * each input. Those callbacks share atomic counters and flags, and whichever callback reaches the
 * deciding count or sets the flag first settles the combined promise.
 */
package com.alibaba.dingtalk.dingtalkframework.impl.promise;

import com.alibaba.dingtalk.dingtalkframework.api.promise.PromiseManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ChainableResult;
import java.util.function.BiConsumer;
import unnamed.Pair2;
import unnamed.Promise;
import unnamed.ThrowingFunction;
import unnamed.ValueConsumer;

public class PromiseManagerImpl extends PromiseManager {

  @Override
  public  <T> ChainableResult<T> createPromise(final BiConsumer<ValueConsumer<T>, ValueConsumer<Throwable>> executor) {
    return new Promise<>(executor);
  }

  @Override
  public  ChainableResult<List<?>> allPromises(final List<? extends ChainableResult<?>> promises) {
    // Fulfils with every input's value in list order once all succeed, and rejects on the first
    // failure or null entry. A null list fulfils with null and an empty list fulfils with an empty
    // ArrayList.
    return new Promise<>(new BiConsumer<ValueConsumer<List<?>>, ValueConsumer<Throwable>>() {
      @Override
      public void accept(final ValueConsumer<List<?>> onFulfill, final ValueConsumer<Throwable> onReject) {
        if (promises == null) {
          onFulfill.accept(null);
          return;
        }

        if (promises.size() == 0) {
          onFulfill.accept(new ArrayList<>());
          return;
        }

        final int size = promises.size();
        // Each slot is written only by the callback of the input at that index, so arrival order
        // does not matter. For example, inputs resolving in the order 2, 0, 1 still give [v0, v1,
        // v2], fulfilled when the third arrival brings idx to 3.
        final Object[] innerValues = new Object[size];

        final AtomicInteger idx = new AtomicInteger(0);
        final AtomicBoolean error = new AtomicBoolean(false);
        int i = 0;
        for (ChainableResult<?> promise : promises) {
          final int finalI = i;
          if (promise != null) {
            ChainableResult<?> p = promise.map(new ThrowingFunction<Object, Object>() {
              @Override
              public java.lang.Object apply(java.lang.Object p1) {
                // Once any input has failed, later values are dropped so the combined promise is
                // not also fulfilled.
                if (error.get()) {
                  return null;
                }
                innerValues[finalI] = p1;
                if (idx.addAndGet(1) == size) {
                  onFulfill.accept(Arrays.asList(innerValues));
                }
                return null;
              }
            });
            ((Promise<Object>) p).onErrorReturn(new ThrowingFunction<java.lang.Object, Object>() {
              @Override
              public java.lang.Object apply(java.lang.Object p1) {
                if (error.get()) {
                  return null;
                }
                error.set(true);
                onReject.accept((Throwable) p1);
                return null;
              }
            });
            i++;
          } else {
            // A null entry rejects the whole result and ends the loop, so inputs after it get no
            // callbacks. Inputs already subscribed keep their callbacks, but those now drop values
            // because error is set.
            if (error.get()) {
              return;
            }
            error.set(true);
            onReject.accept(new Exception("one of tasks is empty."));
            return;
          }
        }
      }
    });
  }

  @Override
  public  ChainableResult<Pair2<Integer,?>> anyPromise(final List<? extends ChainableResult<?>> promises) {
    // Fulfils with the index and value of the first input to succeed. idx counts failures and null
    // entries together, and the promise rejects only when all size entries have failed. The
    // rejection uses the error of the last one counted, or the "one of tasks is empty." exception
    // if that entry was null.
    return new Promise<>(new BiConsumer<ValueConsumer<Pair2<Integer, ?>>, ValueConsumer<Throwable>>() {
      @Override
      public void accept(final ValueConsumer<Pair2<Integer, ?>> onFulfill, final ValueConsumer<Throwable> onReject) {
        // Unlike allPromises, a null or empty list fulfils with null.
        if (promises == null || promises.size() == 0) {
          onFulfill.accept(null);
          return;
        }
        final int size = promises.size();

        final AtomicInteger idx = new AtomicInteger(0);
        final AtomicBoolean done = new AtomicBoolean(false);
        int i = 0;
        for (ChainableResult<?> promise : promises) {
          final int finalI = i;
          if (promise == null) {
            if (!done.get()) {
              if (idx.addAndGet(1) == size) {
                onReject.accept(new Exception("one of tasks is empty."));
              }
            }
          } else {
            ChainableResult<?> p = promise.map(new ThrowingFunction<Object, Object>() {
              @Override
              public java.lang.Object apply(java.lang.Object p1) {
                if (!done.get()) {
                  done.set(true);
                  onFulfill.accept(new Pair2<>(finalI, p1));
                }
                return null;
              }
            });
            ((Promise<Object>) p).onErrorReturn(new ThrowingFunction<java.lang.Object, Object>() {
              @Override
              public java.lang.Object apply(java.lang.Object p1) {
                if (!done.get()) {
                  if (idx.addAndGet(1) == size) {
                    onReject.accept((Throwable) p1);
                  }
                }
                return null;
              }
            });
          }
          // i also advances for null entries, so the reported index is the entry's position in the
          // full list.
          i++;
        }
      }
    });
  }

  @Override
  public ChainableResult<?> rejectedPromise(final Throwable error) {
    return new Promise<>(new BiConsumer<ValueConsumer<java.lang.Object>, ValueConsumer<Throwable>>() {
      @Override
      public void accept(ValueConsumer<java.lang.Object> onFulfill, ValueConsumer<Throwable> onReject) {
        onReject.accept(error);
      }
    });
  }

  @Override
  public  <T> ChainableResult<T> recoverPromise(final Throwable error, Class<T> tClass) {
    // Rejects with error, the same as rejectedPromise, but the result is typed as
    // ChainableResult<T>.
    return new Promise<>(new BiConsumer<ValueConsumer<T>, ValueConsumer<Throwable>>() {
      @Override
      public void accept(ValueConsumer<T> onFulfill, ValueConsumer<Throwable> onReject) {
        onReject.accept(error);
      }
    });
  }

  @Override
  public  <T> ChainableResult<T> resolvedPromise(final T value) {
    return new Promise<>(new BiConsumer<ValueConsumer<T>, ValueConsumer<Throwable>>() {
      @Override
      public void accept(ValueConsumer<T> onFulfill, ValueConsumer<Throwable> onReject) {
        onFulfill.accept(value);
      }
    });
  }
}
