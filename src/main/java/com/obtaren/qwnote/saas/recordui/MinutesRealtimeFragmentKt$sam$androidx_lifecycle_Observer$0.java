/*
 * Lets a Kotlin one-argument function serve as a lifecycle Observer: onChanged passes each value
 * to the function unchanged and ignores its result.
 */
package com.obtaren.qwnote.saas.recordui;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Function;

/**
 * Adapts a Function1 to Observer. equals and hashCode use the wrapped function, so two
 * wrappers of an equal function compare equal.
 */
final class MinutesRealtimeFragmentKt$sam$androidx_lifecycle_Observer$0 implements Observer, FunctionAdapter {
    private final Function1 function;

    public MinutesRealtimeFragmentKt$sam$androidx_lifecycle_Observer$0(Function1 function) {
        super();
        this.function = function;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // Any object that is both Observer and FunctionAdapter qualifies, so this wrapper equals
        // the transcript fragment's adapter when both wrap an equal function; a plain Observer
        // never matches.
        if (other instanceof Observer && other instanceof FunctionAdapter) {
            return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        } else {
            return false;
        }
    }

    @Override
    @NonNull
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        // Stays consistent with equals, which also compares only the delegate.
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }
}
