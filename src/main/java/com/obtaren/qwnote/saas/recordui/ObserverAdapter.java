package com.obtaren.qwnote.saas.recordui;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.FunctionAdapter;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes a Function1 as an Observer. Equality and hashCode follow the wrapped function, so
 * two adapters around one function compare equal.
 */
final class ObserverAdapter implements Observer, FunctionAdapter {
    private final /* synthetic */ Function1 function;

    public ObserverAdapter(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Only objects that are both Observer and FunctionAdapter can be equal to
        // this one.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override // kotlin.jvm.internal.FunctionAdapter
    @NonNull
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
