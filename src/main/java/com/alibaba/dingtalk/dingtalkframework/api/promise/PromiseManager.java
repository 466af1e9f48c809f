/*
 * Abstract factory for chainable promises: build one from an executor that receives resolve and
 * reject consumers, wrap a ready value or error, or combine a list with all or any. getInstance
 * fetches the runtime's implementation.
 */
package com.alibaba.dingtalk.dingtalkframework.api.promise;

import java.util.List;

import unnamed.AppRuntime;
import java.util.function.BiConsumer;
import unnamed.ChainableResult;
import unnamed.Pair2;
import unnamed.ValueConsumer;

public abstract class PromiseManager {
    public static PromiseManager getInstance() {
        // Null until the runtime singleton exists, so callers must check.
        if (AppRuntime.instance == null) {
            return null;
        }
        return AppRuntime.instance.getPromiseManager();
    }

    public abstract ChainableResult<List<?>> allPromises(List<? extends ChainableResult<?>> list);

    public abstract ChainableResult<Pair2<Integer, ?>> anyPromise(List<? extends ChainableResult<?>> list);

    public abstract <T> ChainableResult<T> createPromise(BiConsumer<ValueConsumer<T>, ValueConsumer<Throwable>> executor);

    public abstract ChainableResult<?> rejectedPromise(Throwable th);

    public abstract <T> ChainableResult<T> recoverPromise(Throwable th, Class<T> cls);

    public abstract <T> ChainableResult<T> resolvedPromise(T t);
}
