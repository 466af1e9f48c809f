package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.ChatVoiceError;
import com.alibaba.dalrinia.core.ChatVoiceInputPhase;
import com.alibaba.dalrinia.core.Session;

import kotlin.coroutines.Continuation;

/**
 * AutoCloseable, so try-with-resources calls close; shutdown is a separate method.
 */
public interface VoiceInputEngine extends AutoCloseable {
    @NonNull
    public ChatVoiceInputPhase getPhase();

    /**
     * Suspending function in Kotlin form: returns the snapshot, or a suspension marker and resumes
     * the continuation later.
     */
    @Nullable2
    public Object startSession(@NonNull Session session, @NonNull Continuation<? super ChatVoiceInputSnapshot> continuation);

    @Nullable2
    public VoiceInputTask createStream(long value);

    @Nullable2
    public VoiceInputTask openStream(@NonNull String name, int index, long value);

    /** Closes the engine. */
    @Override
    public void close();

    /**
     * Nullable: a call may return no error.
     */
    @Nullable2
    public ChatVoiceError feedAudio(@NonNull byte[] audio);

    @NonNull
    public ChatVoiceInputSnapshot setEchoCancellation(boolean enabled);

    @NonNull
    public ChatVoiceInputSnapshot setNoiseSuppression(boolean enabled);

    @NonNull
    public ChatVoiceInputSnapshot start();

    @NonNull
    public ChatVoiceInputSnapshot stop();

    public void shutdown();

    @Nullable2
    public VoiceInputTask openStreamAsync(@NonNull String name, int index, long value);
}
