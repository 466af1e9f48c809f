/*
 * Bridges a callback-style ItemSource into an RxJava Single, forwarding success, error and the
 * source's Disposable to the emitter.
 */
package com.taobao.taopai.business.util;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import io.reactivex.disposables.Disposable;
import unnamed.ItemSource;
import unnamed.ResultObserver;
import io.reactivex.SingleOnSubscribe;

public class RxUtil {
    /**
     * Adapts an ItemSource callback to a Single. The source's Disposable is handed to the
     * emitter, so disposing the Single reaches the source.
     */
    public static <T extends Object> Single<T> toSingle(final ItemSource<T> source) {
        return Single.create(new SingleOnSubscribe< T>() {
            @Override
            public void subscribe(SingleEmitter<T> emitter) throws Exception {
                // A throw from source.subscribe itself is turned into onError instead of escaping
                // Single.create.
                try {
                    source.subscribe(new ResultObserver<T>() {
                        @Override
                        public void onError(Throwable e) {
                            emitter.onError(e);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            emitter.setDisposable(d);
                        }

                        @Override
                        public void onSuccess(T data) {
                            emitter.onSuccess(data);
                        }
                    });
                } catch (Throwable t) {
                    // An Error is wrapped in a RuntimeException, so downstream receives a
                    // RuntimeException whose cause is the Error.
                    if (t instanceof Error) {
                        emitter.onError(new RuntimeException(t));
                    } else {
                        emitter.onError(t);
                    }
                }
            }
        });
    }
}
