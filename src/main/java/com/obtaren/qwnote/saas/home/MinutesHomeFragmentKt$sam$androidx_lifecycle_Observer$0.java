package com.obtaren.qwnote.saas.home;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.FunctionAdapter;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Function1 to Observer by passing each changed value straight to the wrapped
 * function.
 */
final class MinutesHomeFragmentKt$sam$androidx_lifecycle_Observer$0 implements Observer, FunctionAdapter {
    private final Function1 function;

    public MinutesHomeFragmentKt$sam$androidx_lifecycle_Observer$0(Function1 function1) {
        function1.getClass();
        this.function = function1;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Only another Observer that also provides a function delegate can be equal;
        // equality follows the wrapped functions, matching hashCode.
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
