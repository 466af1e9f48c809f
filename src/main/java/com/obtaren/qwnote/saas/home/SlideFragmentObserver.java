package com.obtaren.qwnote.saas.home;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.FunctionAdapter;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Function;

/**
 * Wraps a function as an Observer. Equality and hash code follow the wrapped function, so two
 * wrappers of the same function are equal.
 */
final class SlideFragmentObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    public SlideFragmentObserver(Function1 function1) {
        function1.getClass();
        this.function = function1;
    }

    @Override
    @NonNull
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object o) {
        this.function.invoke(o);
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        // Only objects that are both an Observer and a FunctionAdapter can be equal
        // to this one.
        if (!(o instanceof Observer) || !(o instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) o).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
