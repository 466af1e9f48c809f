/*
 * Defines a voice input engine that reports its phase, takes raw audio, starts and stops capture,
 * switches echo cancellation and noise suppression, and opens VoiceInputTask streams. Being
 * AutoCloseable, it can be used in try-with-resources.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatVoiceError;
import com.alibaba.dalrinia.core.ChatVoiceInputPhase;
import com.alibaba.dalrinia.core.Session;

import kotlin.coroutines.Continuation;

public interface VoiceInputEngine extends AutoCloseable {
    @NonNull
    public ChatVoiceInputPhase getPhase();

    /**
     * Takes a Kotlin coroutine Continuation, so it is awaited from a coroutine and resolves to a
     * ChatVoiceInputSnapshot.
     */
    @Nullable
    public Object startSession(@NonNull Session session, @NonNull Continuation<? super ChatVoiceInputSnapshot> continuation);

    @Nullable
    public VoiceInputTask createStream(long value);

    @Nullable
    public VoiceInputTask openStream(@NonNull String name, int index, long value);

    /** Closes the engine. */
    @Override
    public void close();

    @Nullable
    public ChatVoiceError feedAudio(@NonNull byte[] audio);

    /**
     * The toggles, start and stop each return the resulting snapshot instead of nothing.
     */
    @NonNull
    public ChatVoiceInputSnapshot setEchoCancellation(boolean enabled);

    @NonNull
    public ChatVoiceInputSnapshot setNoiseSuppression(boolean enabled);

    @NonNull
    public ChatVoiceInputSnapshot start();

    @NonNull
    public ChatVoiceInputSnapshot stop();

    public void shutdown();

    @Nullable
    public VoiceInputTask openStreamAsync(@NonNull String name, int index, long value);
}
