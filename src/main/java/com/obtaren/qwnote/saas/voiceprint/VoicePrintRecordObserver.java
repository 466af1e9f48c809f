package com.obtaren.qwnote.saas.voiceprint;

import kotlin.jvm.functions.Function1;

import unnamed.ChangeObserver;
import unnamed.FunctionDelegateProvider;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NonNull3;
import unnamed.Nullable2;
import unnamed.TypeMarker2;

/**
 * Adapts a Function1 into a ChangeObserver that forwards each change to the function.
 */
final class VoicePrintRecordObserver implements ChangeObserver, FunctionDelegateProvider {

    private final Function1 function;

    public VoicePrintRecordObserver(Function1 function) {
        function.getClass();
        this.function = function;
    }

    /**
     * Two adapters are equal when they wrap equal functions, and hashCode agrees with this.
     */
    @Override
    public final boolean equals(@Nullable2 Object obj) {
        if (!(obj instanceof ChangeObserver) || !(obj instanceof FunctionDelegateProvider)) {
            return false;
        }
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionDelegateProvider) obj).getFunctionDelegate());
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
