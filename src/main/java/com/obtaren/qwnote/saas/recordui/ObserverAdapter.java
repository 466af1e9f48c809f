package com.obtaren.qwnote.saas.recordui;

import kotlin.jvm.functions.Function1;

import unnamed.ChangeObserver;
import unnamed.FunctionDelegateProvider;
import unnamed.NonNull3;
import unnamed.Nullable2;
import unnamed.TypeMarker2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes a Function1 as a ChangeObserver. Equality and hashCode follow the wrapped function, so
 * two adapters around one function compare equal.
 */
final class ObserverAdapter implements ChangeObserver, FunctionDelegateProvider {
    private final /* synthetic */ Function1 function;

    public ObserverAdapter(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final boolean equals(@Nullable2 Object obj) {
        // Only objects that are both ChangeObserver and FunctionDelegateProvider can be equal to
        // this one.
        if ((obj instanceof ChangeObserver) && (obj instanceof FunctionDelegateProvider)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override // unnamed.FunctionDelegateProvider
    @NonNull3
    public final TypeMarker2<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override // unnamed.ChangeObserver
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
