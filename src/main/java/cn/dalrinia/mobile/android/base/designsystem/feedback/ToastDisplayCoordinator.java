/*
 * Keeps one active toast per root object and decides between extending, replacing or dismissing
 * it. QWToast first calls tryExtend with its fingerprint; on false it calls show, which dismisses
 * any other display registered for that root, and release clears the slot only for its owner.
 */
package cn.dalrinia.mobile.android.base.designsystem.feedback;

import cn.dalrinia.mobile.android.base.logging.Log;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

final class ToastDisplayCoordinator {
    interface ToastDisplay {
        Object key();

        boolean extendDuration(long durationMillis);

        void dismiss();
    }

    private static final class DisplayEntry {
        final Object fingerprint;
        final ToastDisplay display;

        DisplayEntry(Object fingerprint, ToastDisplay display) {
            this.fingerprint = fingerprint;
            this.display = display;
        }
    }

    /**
     * Weak keys let an entry go away once its root is no longer referenced, without an explicit
     * release.
     */
    private final Map<Object, DisplayEntry> displays =
            new WeakHashMap<Object, DisplayEntry>();

    void show(Object root, ToastDisplay display) {
        if (root == null || display == null) {
            // root 或 display 为 null 时记录警告并跳过。
            Log.instance.warn("ToastDisplayCoordinator.show received a null root or display; skipping",
                    "design_system", Collections.EMPTY_LIST);
            return;
        }
        DisplayEntry replaced = displays.put(root, new DisplayEntry(display.key(), display));
        if (replaced != null && replaced.display != display) {
            replaced.display.dismiss();
        }
    }

    void release(Object root, ToastDisplay display) {
        DisplayEntry current = displays.get(root);
        // The identity check keeps a replaced toast's late release from removing its successor's
        // entry.
        if (current != null && current.display == display) {
            displays.remove(root);
        }
    }

    void dismissRoot(Object root) {
        DisplayEntry current = displays.get(root);
        if (current != null) {
            current.display.dismiss();
        }
    }

    boolean tryExtend(Object root, Object fingerprint, long durationMillis) {
        DisplayEntry current = displays.get(root);
        // A match still returns false when the current display refuses to extend, e.g. while it is
        // fading out.
        if (current != null && current.fingerprint.equals(fingerprint)) {
            return current.display.extendDuration(durationMillis);
        }
        return false;
    }
}
