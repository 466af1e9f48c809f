/*
 * Single-method callback for ChatComposerSnapshot values. NO_OP refers to the shared
 * NoOpSink.INSTANCE, which is built through the int constructor.
 */
package unnamed;

import android.annotation.NonNull;

public interface EventSink3 {
    void onEvent(@NonNull ChatComposerSnapshot event);

    final class NoOpSink {
        public static final EventSink3.NoOpSink INSTANCE = new EventSink3.NoOpSink(0);

        public NoOpSink() {
        }

        public NoOpSink(int i) {
        }
    }

    @NonNull
    EventSink3.NoOpSink NO_OP = EventSink3.NoOpSink.INSTANCE;
}
