package com.obtaren.qwnote.saas.home;

import kotlin.jvm.functions.Function1;

import unnamed.ChangeObserver;
import unnamed.FunctionDelegateProvider;
import unnamed.NonNull3;
import unnamed.Nullable2;
import unnamed.TypeMarker2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Function1 to ChangeObserver by passing each changed value straight to the wrapped
 * function.
 */
final class MinutesHomeFragmentKt$sam$androidx_lifecycle_Observer$0 implements ChangeObserver, FunctionDelegateProvider {
    private final Function1 function;

    public MinutesHomeFragmentKt$sam$androidx_lifecycle_Observer$0(Function1 function1) {
        function1.getClass();
        this.function = function1;
    }

    @Override
    public final boolean equals(@Nullable2 Object obj) {
        // Only another ChangeObserver that also provides a function delegate can be equal;
        // equality follows the wrapped functions, matching hashCode.
        if ((obj instanceof ChangeObserver) && (obj instanceof FunctionDelegateProvider)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    @NonNull3
    public final TypeMarker2<?> getFunctionDelegate() {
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
