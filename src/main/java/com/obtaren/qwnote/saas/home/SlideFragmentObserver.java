package com.obtaren.qwnote.saas.home;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import unnamed.ChangeObserver;
import unnamed.FunctionDelegateProvider;
import unnamed.NonNull3;
import unnamed.Nullable2;
import unnamed.TypeMarker2;

/**
 * Wraps a function as a ChangeObserver. Equality and hash code follow the wrapped function, so two
 * wrappers of the same function are equal.
 */
final class SlideFragmentObserver implements ChangeObserver, FunctionDelegateProvider {
    private final Function1 function;

    public SlideFragmentObserver(Function1 function1) {
        function1.getClass();
        this.function = function1;
    }

    @Override
    @NonNull3
    public final TypeMarker2<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object o) {
        this.function.invoke(o);
    }

    @Override
    public final boolean equals(@Nullable2 Object o) {
        // Only objects that are both a ChangeObserver and a FunctionDelegateProvider can be equal
        // to this one.
        if (!(o instanceof ChangeObserver) || !(o instanceof FunctionDelegateProvider)) {
            return false;
        }
        return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionDelegateProvider) o).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
