/*
 * Equality and hash code come from the wrapped function, so two adapters around the same function
 * are equal and hash alike, wherever observers are matched by equals.
 */
package com.obtaren.qwnote.saas.voiceprint;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Function;

/**
 * Adapts a Function1 into an Observer that forwards each change to the function.
 */
final class VoicePrintRecordObserver implements Observer, FunctionAdapter {

    private final Function1 function;

    public VoicePrintRecordObserver(Function1 function) {
        function.getClass();
        this.function = function;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Only objects that are both an Observer and a FunctionAdapter can be equal; any other
        // object is unequal even if it wraps the same function.
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    @NonNull
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        // Passes the changed value through unchanged and discards the function's return value.
        this.function.invoke(obj);
    }
}
