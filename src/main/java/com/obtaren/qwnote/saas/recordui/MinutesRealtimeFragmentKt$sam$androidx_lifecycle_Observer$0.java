package com.obtaren.qwnote.saas.recordui;

import kotlin.jvm.functions.Function1;

import unnamed.ChangeObserver;
import unnamed.FunctionDelegateProvider;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NonNull3;
import unnamed.Nullable2;
import unnamed.TypeMarker2;

/**
 * Adapts a Function1 to ChangeObserver. equals and hashCode use the wrapped function, so two
 * wrappers of an equal function compare equal.
 */
final class MinutesRealtimeFragmentKt$sam$androidx_lifecycle_Observer$0 implements ChangeObserver, FunctionDelegateProvider {
    private final Function1 function;

    public MinutesRealtimeFragmentKt$sam$androidx_lifecycle_Observer$0(Function1 function) {
        super();
        this.function = function;
    }

    @Override
    public final boolean equals(@Nullable2 Object other) {
        if (other instanceof ChangeObserver && other instanceof FunctionDelegateProvider) {
            return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionDelegateProvider) other).getFunctionDelegate());
        } else {
            return false;
        }
    }

    @Override
    @NonNull3
    public final TypeMarker2<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        // Passes each changed value straight to the function, unchecked and uncast.
        this.function.invoke(value);
    }
}
