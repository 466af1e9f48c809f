package com.obtaren.qwnote.saas.home;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.FunctionAdapter;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a Function1 as an Observer and forwards every changed value to that function
 * unchanged.
 */
final class MinutesHomeTitleFragmentKt$sam$androidx_lifecycle_Observer$0 implements Observer, FunctionAdapter {
    private final Function1 function;

    public MinutesHomeTitleFragmentKt$sam$androidx_lifecycle_Observer$0(Function1 function1) {
        function1.getClass();
        this.function = function1;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Equal only to another Observer that also provides a function delegate; the wrapped
        // functions decide equality, consistent with hashCode.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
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
        this.function.invoke(obj);
    }
}
