package unnamed;

import com.alibaba.dalrinia.core.ChatVoiceError;
import com.alibaba.dalrinia.core.ChatVoiceInputPhase;
import com.alibaba.dalrinia.core.Session;

import kotlin.coroutines.Continuation;

/**
 * Members taking a Continuation are Kotlin suspending calls.
 */
public interface VoiceInputSession {
    @NeverNull
    Companion COMPANION = Companion.INSTANCE;

    @NeverNull ChatVoiceInputPhase getInputPhase();

    /**
     * Returns the snapshot or the coroutine suspension marker; a suspended call delivers the
     * snapshot through the continuation.
     */
    @MaybeNull Object connect(@NeverNull Session session, @NeverNull Continuation<? super ChatVoiceInputSnapshot> continuation);

    @MaybeNull VoiceInputTask createTask(long taskId);

    @MaybeNull VoiceInputTask createRequest(@NeverNull String key, int kind, long index);

    @MaybeNull VoiceInputTask createRequestWithArgs(@NeverNull String key, @NeverNull String name, int kind, long index);

    @NeverNull ChatVoiceInputSnapshot cancel();

    @NeverNull ChatVoiceInputSnapshot finish();

    @MaybeNull ChatVoiceError sendAudio(@NeverNull byte[] data);

    @NeverNull ChatVoiceInputSnapshot setMuted(boolean muted);

    @NeverNull ChatVoiceInputSnapshot setEnabled(boolean enabled);

    @NeverNull ChatVoiceInputSnapshot pause();

    @NeverNull ChatVoiceInputSnapshot resume();

    void shutdown();

    @MaybeNull VoiceInputTask createBatch(@NeverNull String key, int kind, long index);

    final class Companion {
        /**
         * The int constructor ignores its argument; it only builds this single shared instance.
         */
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {}

        public Companion(int marker) {}
    }
}
