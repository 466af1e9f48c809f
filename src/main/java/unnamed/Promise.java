/*
 * A single-assignment promise: the constructor hands its handler resolve and reject consumers, and
 * whichever is called first fixes the state, stores the value or error and calls the listeners
 * registered so far. Each chaining method builds a new Promise whose handler, running during
 * construction, either registers listeners here while this promise is PENDING or reacts at once to
 * its settled state, so chains made before or after settlement behave alike. Listeners run
 * synchronously on the thread that settles the promise.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;
import java.util.function.BiConsumer;

public class Promise<T> implements ChainableResult<T> {

    /**
     * Only PENDING permits a change, so a promise settles once; PENDING is 0, the int default of
     * state.
     */
    public static final int PENDING = 0;
    public static final int SUCCEEDED = 1;
    public static final int FAILED = -1;


    public int state;

    /**
     * Meaningful only after SUCCEEDED; may legitimately be null, for example when a null function
     * is mapped.
     */
    public T value;

    /**
     * Set only when the promise moves to FAILED.
     */
    public Throwable error;

    /**
     * Created lazily by the add methods and called in registration order; they stay null if
     * nothing registers while pending.
     */
    public List<ValueConsumer<? super T>> successListeners;
    public List<ValueConsumer<? super Throwable>> errorListeners;

    /**
     * The handler runs synchronously, so one that resolves at once yields an already SUCCEEDED
     * promise before the constructor returns; without a handler the promise starts FAILED with an
     * Exception.
     */
    public Promise(final BiConsumer<ValueConsumer<T>, ValueConsumer<Throwable>> handler) {
        if (handler != null) {
            handler.accept(new ValueConsumer<T>() {
                @Override
                public void accept(T value) {
                    resolve(value);
                }
            }, new ValueConsumer<Throwable>() {
                @Override
                public void accept(Throwable value) {
                    reject(value);
                }
            });
        } else {
            reject(new Exception("handler is null."));
        }
    }


    /**
     * Recovers from failure with another result: a success passes straight through to resolve,
     * while a failure is given to function and the new promise follows the result it returns; a
     * null function or null result resolves to null, and a throw from function rejects with that
     * throwable.
     */
    @Override
    public ChainableResult<T> onErrorResume(final ThrowingFunction<? super Throwable, ? extends ChainableResult<? extends T>> function) {
        return new Promise<T>(new BiConsumer<ValueConsumer<T>, ValueConsumer<Throwable>>() {
            @Override
            public void accept(final ValueConsumer<T> resolve, final ValueConsumer<Throwable> reject) {
                ValueConsumer<Throwable> onError = new ValueConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ChainableResult<? extends T> result = null;
                        boolean hasErrorResult = false;
                        try {
                            // hasErrorResult is true only while apply runs; if apply throws it
                            // stays true, the catch has already rejected, and the follow-up below
                            // is skipped.
                            hasErrorResult = true;
                            result = function != null ? function.apply(throwable) : null;
                            hasErrorResult = false;
                        } catch (Throwable error) {
                            reject.accept(error);
                        }
                        if (!hasErrorResult) {
                            if (result != null) {
                                // Follows the inner result: map forwards its value to resolve and
                                // the trailing onErrorReturn forwards its failure to reject; the
                                // promises these calls return are not kept.
                                result.map(new ThrowingFunction<T, Void>() {
                                    @Override
                                    public Void apply(T t) {
                                        resolve.accept(t);
                                        return null;
                                    }
                                }).onErrorReturn(new ThrowingFunction<Throwable, Void>() {
                                    @Override
                                    public Void apply(Throwable throwable) {
                                        reject.accept(throwable);
                                        return null;
                                    }
                                });
                            } else {
                                resolve.accept(null);
                            }
                        }
                    }
                };
                // Pending: register and wait; otherwise react now. Example: if this promise
                // already FAILED, onError runs inside the new promise's constructor and the
                // returned promise may already be settled.
                if (state == PENDING) {
                    addSuccessListener(resolve);
                    addErrorListener(onError);
                } else if (state == SUCCEEDED) {
                    resolve.accept(value);
                } else {
                    onError.accept(error);
                }
            }
        });
    }

    /**
     * Transforms a success value while a failure passes unchanged to reject. Example: resolved
     * with 2 and mapped by x -> x * 3 gives a promise resolved with 6; if the function throws, the
     * new promise fails with that throwable instead.
     */
    @Override
    public <R> ChainableResult<R> map(final ThrowingFunction<? super T, ? extends R> function) {
        return new Promise<R>(new BiConsumer<ValueConsumer<R>, ValueConsumer<Throwable>>() {
            @Override
            public void accept(final ValueConsumer<R> resolve, final ValueConsumer<Throwable> reject) {
                ValueConsumer<T> onSuccess = new ValueConsumer<T>() {
                    @Override
                    public void accept(T value) {
                        R result = null;
                        boolean hasErrorResult = false;
                        try {
                            hasErrorResult = true;
                            // A null function maps every value to null.
                            result = function != null ? function.apply(value) : null;
                            hasErrorResult = false;
                        } catch (Throwable error) {
                            reject.accept(error);
                        }
                        if (!hasErrorResult) {
                            resolve.accept(result);
                        }
                    }
                };
                if (state == PENDING) {
                    addSuccessListener(onSuccess);
                    addErrorListener(reject);
                } else if (state == SUCCEEDED) {
                    onSuccess.accept(value);
                } else {
                    reject.accept(error);
                }
            }
        });
    }

    /**
     * Runs function with a null argument once this promise settles either way; the earlier value
     * or error is dropped and the new promise carries only the function's result or its throw.
     */
    @Override
    public <R> ChainableResult<R> thenMap(final ThrowingFunction<Void, ? extends R> function) {
        return new Promise<R>(new BiConsumer<ValueConsumer<R>, ValueConsumer<Throwable>>() {
            @Override
            public void accept(final ValueConsumer<R> resolve, final ValueConsumer<Throwable> reject) {

                final ValueConsumer<Object> onSuccess = new ValueConsumer<Object>() {
                    @Override
                    public void accept(Object value) {
                        R result = null;
                        boolean hasErrorResult = false;
                        try {
                            hasErrorResult = true;
                            result = function != null ? function.apply(null) : null;
                            hasErrorResult = false;
                        } catch (Throwable error) {
                            reject.accept(error);
                        }
                        if (!hasErrorResult) {
                            resolve.accept(result);
                        }
                    }
                };
                if (state == PENDING) {
                    addSuccessListener(onSuccess);
                    // The same consumer is the error listener too, so failure of this promise also
                    // triggers the function rather than propagating.
                    addErrorListener(onSuccess);
                } else if (state == SUCCEEDED) {
                    onSuccess.accept(value);
                } else {
                    onSuccess.accept(error);
                }
            }
        });
    }


    /**
     * Chains a dependent result: on success function returns another ChainableResult that the new
     * promise follows; on failure reject gets the error and function is not called. A null
     * function or null returned result resolves to null.
     */
    @Override
    public <R> ChainableResult<R> flatMap(final ThrowingFunction<? super T, ? extends ChainableResult<? extends R>> function) {

        return new Promise<R>(new BiConsumer<ValueConsumer<R>, ValueConsumer<Throwable>>() {
            @Override
            public void accept(final ValueConsumer<R> resolve, final ValueConsumer<Throwable> reject) {

                ValueConsumer<T> onSuccess = new ValueConsumer<T>() {
                    @Override
                    public void accept(T value) {
                        ChainableResult<? extends R> result = null;
                        boolean hasErrorResult = false;
                        try {
                            hasErrorResult = true;
                            result = function != null ? function.apply(value) : null;
                            hasErrorResult = false;
                        } catch (Throwable error) {
                            reject.accept(error);
                        }
                        if (!hasErrorResult) {
                            if (result != null) {
                                // Inner success goes to resolve and inner failure to reject, so
                                // the new promise mirrors the returned result.
                                result.map(new ThrowingFunction<R, Void>() {
                                    @Override
                                    public Void apply(R t) {
                                        resolve.accept(t);
                                        return null;
                                    }
                                }).onErrorReturn(new ThrowingFunction<Throwable, Void>() {
                                    @Override
                                    public Void apply(Throwable throwable) {
                                        reject.accept(throwable);
                                        return null;
                                    }
                                });
                            } else {
                                resolve.accept(null);
                            }
                        }
                    }
                };
                if (state == PENDING) {
                    addSuccessListener(onSuccess);
                    addErrorListener(reject);
                } else if (state == SUCCEEDED) {
                    onSuccess.accept(value);
                } else {
                    reject.accept(error);
                }
            }
        });
    }

    /**
     * Same as flatMap but triggered by either outcome, with null passed to function instead of the
     * value.
     */
    @Override
    public <R> ChainableResult<R> thenFlatMap(final ThrowingFunction<Void, ? extends ChainableResult<? extends R>> function) {
        return new Promise<R>(new BiConsumer<ValueConsumer<R>, ValueConsumer<Throwable>>() {
            @Override
            public void accept(final ValueConsumer<R> resolve, final ValueConsumer<Throwable> reject) {
                final ValueConsumer<Object> onSuccess = new ValueConsumer<Object>() {
                    @Override
                    public void accept(Object value) {
                        ChainableResult<? extends R> result = null;
                        boolean hasErrorResult = false;
                        try {
                            hasErrorResult = true;
                            result = function != null ? function.apply(null) : null;
                            hasErrorResult = false;
                        } catch (Throwable error) {
                            reject.accept(error);
                        }
                        if (!hasErrorResult) {
                            if (result != null) {
                                result.map(new ThrowingFunction<R, Void>() {
                                    @Override
                                    public Void apply(R t) {
                                        resolve.accept(t);
                                        return null;
                                    }
                                }).onErrorReturn(new ThrowingFunction<Throwable, Void>() {
                                    @Override
                                    public Void apply(Throwable throwable) {
                                        reject.accept(throwable);
                                        return null;
                                    }
                                });
                            } else {
                                resolve.accept(null);
                            }
                        }
                    }
                };
                if (state == PENDING) {
                    addSuccessListener(onSuccess);
                    // Registering onSuccess for errors as well is what makes failure run the
                    // function.
                    addErrorListener(onSuccess);
                } else if (state == SUCCEEDED) {
                    onSuccess.accept(value);
                } else {
                    onSuccess.accept(error);
                }
            }
        });
    }


    /**
     * Turns a failure into a value: the throwable goes to function and its return resolves the new
     * promise, while a success passes through unchanged. If function throws, the new promise is
     * rejected with that throwable.
     */
    @Override
    public ChainableResult<T> onErrorReturn(final ThrowingFunction<? super Throwable, ? extends T> function) {
        return new Promise<T>(new BiConsumer<ValueConsumer<T>, ValueConsumer<Throwable>>() {
            @Override
            public void accept(final ValueConsumer<T> resolve, final ValueConsumer<Throwable> reject) {
                ValueConsumer<Throwable> onFailure = new ValueConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        T result = null;
                        boolean hasErrorResult = false;
                        try {
                            hasErrorResult = true;
                            result = function != null ? function.apply(throwable) : null;
                            hasErrorResult = false;
                        } catch (Throwable error) {
                            reject.accept(error);
                        }
                        if (!hasErrorResult) {
                            resolve.accept(result);
                        }
                    }
                };
                // Success needs no work here, so resolve itself is the success listener.
                if (state == PENDING) {
                    addSuccessListener(resolve);
                    addErrorListener(onFailure);
                } else if (state == SUCCEEDED) {
                    resolve.accept(value);
                } else {
                    onFailure.accept(error);
                }
            }
        });
    }

    /**
     * Null listeners are ignored. Listeners added after settlement are never called, so callers
     * must check state first, as every chaining method does.
     */
    public final void addErrorListener(final ValueConsumer<? super Throwable> listener) {
        if (listener == null) {
            return;
        }
        if (errorListeners == null) {
            errorListeners = new LinkedList<ValueConsumer<? super Throwable>>();
        }
        errorListeners.add(listener);
    }

    public final void addSuccessListener(final ValueConsumer<? super T> listener) {
        if (listener == null) {
            return;
        }
        if (successListeners == null) {
            successListeners = new LinkedList<ValueConsumer<? super T>>();
        }
        successListeners.add(listener);
    }

    /**
     * Ignored unless PENDING, so the first of resolve or reject wins. State and error are set
     * before notifying, so a listener that chains on this promise sees it FAILED and reacts at
     * once.
     */
    public final void reject(Throwable value) {
        if (state == PENDING) {
            state = FAILED;
            error = value;
            // Null entries are skipped; a listener that throws stops the loop and the exception
            // reaches whoever called reject.
            if (errorListeners != null && errorListeners.size() > 0) {
                for (ValueConsumer<? super Throwable> n : errorListeners) {
                    if (n != null) {
                        n.accept(value);
                    }
                }
            }
        }
    }

    /**
     * Mirror of reject: only a PENDING promise takes the value, stores it before notifying, and
     * calls each success listener in order.
     */
    public final void resolve(T value) {
        if (state == PENDING) {
            state = SUCCEEDED;
            this.value = value;
            if (successListeners != null && successListeners.size() > 0) {
                for (ValueConsumer<? super T> n : successListeners) {
                    if (n != null) {
                        n.accept(value);
                    }
                }
            }
        }

    }
}
