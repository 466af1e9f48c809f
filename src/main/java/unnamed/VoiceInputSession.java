/*
 * Declares a voice input session: connect binds it to a Session through the Kotlin suspend
 * convention and yields a ChatVoiceInputSnapshot, sendAudio passes audio bytes and returns a
 * ChatVoiceError or null, and cancel, finish, setMuted, setEnabled, pause and resume each return
 * the resulting snapshot. The create methods return a VoiceInputTask or null.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatVoiceError;
import com.alibaba.dalrinia.core.ChatVoiceInputPhase;
import com.alibaba.dalrinia.core.Session;

import kotlin.coroutines.Continuation;

public interface VoiceInputSession {
    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Reads the current phase directly, without a continuation.
     */
    @NonNull ChatVoiceInputPhase getInputPhase();

    @Nullable Object connect(@NonNull Session session, @NonNull Continuation<? super ChatVoiceInputSnapshot> continuation);

    @Nullable VoiceInputTask createTask(long taskId);

    @Nullable VoiceInputTask createRequest(@NonNull String key, int kind, long index);

    @Nullable VoiceInputTask createRequestWithArgs(@NonNull String key, @NonNull String name, int kind, long index);

    @NonNull ChatVoiceInputSnapshot cancel();

    @NonNull ChatVoiceInputSnapshot finish();

    @Nullable ChatVoiceError sendAudio(@NonNull byte[] data);

    @NonNull ChatVoiceInputSnapshot setMuted(boolean muted);

    @NonNull ChatVoiceInputSnapshot setEnabled(boolean enabled);

    @NonNull ChatVoiceInputSnapshot pause();

    @NonNull ChatVoiceInputSnapshot resume();

    /**
     * Returns nothing, unlike the snapshot-returning controls.
     */
    void shutdown();

    @Nullable VoiceInputTask createBatch(@NonNull String key, int kind, long index);

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {}

        public Companion(int marker) {}
    }
}
