/*
 * Creates HomeNavigationRequest objects with ids drawn from one process-wide counter, and holds a
 * session tag generated once when the class loads.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope;
import cn.dalrinia.mobile.android.biz.home.HomeNavigationTransition;
import cn.dalrinia.mobile.android.biz.home.HomeRoute;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

public final class TransitionFactory2 {
    @NonNull
    public static final TransitionFactory2 instance = new TransitionFactory2(0);

    @NonNull
    public static final String sessionTag = IdGenerator.newId();

    public TransitionFactory2() {}

    @NonNull
    public final String getSessionTag() {
        return sessionTag;
    }

    @NonNull
    public static final AtomicLong idCounter = new AtomicLong(0L);

    public final long nextId() {
        // Increments before returning, so the first id handed out is 1.
        return TransitionFactory2.idCounter.incrementAndGet();
    }

    public final void raiseCounterTo(final long targetId) {
        long current;
        // The counter only ever rises: at 5 with target 9 it becomes 9 and the next id is 10; at
        // 12 it stays. A failed compare-and-set means another thread changed it, so the value is
        // re-read.
        while ((current = idCounter.get()) < targetId) {
            if (idCounter.compareAndSet(current, targetId)) {
                break;
            }
        }
    }

    @NonNull
    public final HomeNavigationRequest newTransition(@NonNull final HomeRoute route, @NonNull final HomeNavigationScope scope, @NonNull final HomeNavigationTransition transition) {
        Objects.requireNonNull(route);
        Objects.requireNonNull(scope);
        Objects.requireNonNull(transition);
        // Uses the shared instance, but the counter is static, so ids are unique across all
        // instances.
        return new HomeNavigationRequest(instance.nextId(), route, scope, transition);
    }

    public TransitionFactory2(int i) {}
}
