/*
 * Keeps at most one toast on screen. display cancels the toast it showed last through the supplied
 * cancel action, then records the new toast and shows it through the display action. The toast
 * type is generic, so the two actions define what cancelling and showing mean.
 */
package com.obtaren.qwnote.ui.toast;

import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
/**
 * 通用显示协调器，取消上一个Toast，显示当前Toast。
 */
public final class QNToastDisplayCoordinator<T> {

    @NonNull
    private final Function1<T, Unit> cancelAction;

    @NonNull
    private final Function1<T, Unit> displayAction;

    @Nullable
    private T current;

    public QNToastDisplayCoordinator(@NonNull Function1<? super T, Unit> cancelAction,
                                     @NonNull Function1<? super T, Unit> displayAction) {
        this.cancelAction = (Function1<T, Unit>) cancelAction;
        this.displayAction = (Function1<T, Unit>) displayAction;
    }

    /**
     * 取消前一个Toast（如有），显示当前Toast。
     *
     * @param currentToast 当前管理的Toast。
     */
    public final void display(T currentToast) {
        T previous = current;
        if (previous != null) {
            cancelAction.invoke(previous);
        }
        // current is replaced before displayAction runs, so the next call cancels this toast;
        // passing null clears it, and the next call then cancels nothing.
        current = currentToast;
        displayAction.invoke(currentToast);
    }
}
