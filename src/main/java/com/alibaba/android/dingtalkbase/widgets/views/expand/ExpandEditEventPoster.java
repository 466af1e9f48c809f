/*
 * Fans input-method events out from an edit view to registered listeners. dispatchEditorInfo and
 * dispatchPrivateCommand call every listener in the list, in list order, with the same arguments.
 * addListener skips null and listeners already present, and removeListener skips null. The
 * copy-on-write list lets a listener add or remove listeners during a dispatch without disturbing
 * the iteration in progress.
 */
package com.alibaba.android.dingtalkbase.widgets.views.expand;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import java.util.concurrent.CopyOnWriteArrayList;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 用于转发complex edit的事件
 */
public final class ExpandEditEventPoster {

    @NonNull
    public final CopyOnWriteArrayList<ExpandEditListenerWrapper> listeners;

    public ExpandEditEventPoster() {
        listeners = new CopyOnWriteArrayList<>();
    }

    public final void dispatchEditorInfo(@Nullable EditorInfo editorInfo) {
        for (ExpandEditListenerWrapper listener : listeners) {
            listener.onEditorInfo(editorInfo);
        }
    }

    public final void dispatchPrivateCommand(@Nullable String command, @Nullable Bundle extras) {
        for (ExpandEditListenerWrapper listener : listeners) {
            listener.onPrivateCommand(command, extras);
        }
    }

    public final void addListener(@Nullable ExpandEditListenerWrapper listener) {
        if (listener == null) {
            return;
        }
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public final void removeListener(@Nullable ExpandEditListenerWrapper listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }
}
