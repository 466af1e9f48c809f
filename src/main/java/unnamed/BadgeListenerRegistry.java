/*
 * Keeps a process-wide list of BadgeListener callbacks and passes badge updates on to them. The
 * list is static, so every instance, including INSTANCE, shares it. CopyOnWriteArrayList lets
 * listeners register or unregister while a notification loop runs over a snapshot of the list.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import com.alibaba.android.dingtalkim.base.badge.obj.BadgeBaseObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;

public final class BadgeListenerRegistry {
    @NonNull
    public static final BadgeListenerRegistry INSTANCE = new BadgeListenerRegistry(0);

    @NonNull
    public static final CopyOnWriteArrayList<BadgeListener> listeners = new CopyOnWriteArrayList<>();

    public BadgeListenerRegistry() {
    }

    public final void notifyBadges(@NonNull List<? extends BadgeBaseObject> badges) {
        // Each getClass call in this class is only a null check that throws NullPointerException.
        badges.getClass();
        for (BadgeListener listener : listeners) {
            listener.getClass();
            listener.onBadgesChanged(badges);
        }
    }

    public final void forEachListener(Function1<? super BadgeListener, Unit> action) {
        for (BadgeListener listener : listeners) {
            listener.getClass();
            action.invoke(listener);
        }
    }

    public final void registerListener(@NonNull BadgeListener listener) {
        listener.getClass();
        CopyOnWriteArrayList<BadgeListener> registry = listeners;
        // Duplicates are ignored, so a listener is called once per notification no matter how
        // often it registers.
        if (!registry.contains(listener)) {
            registry.add(listener);
        }
    }

    public final void unregisterListener(@NonNull BadgeListener listener) {
        listener.getClass();
        // Removing a listener that is not registered does nothing.
        listeners.remove(listener);
    }

    public BadgeListenerRegistry(int i) {
    }
}
