package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.mozi.client.vad.ActiveSpeakerListener;

/**
 * The voice activity track manager (MoziClient2.getTrackManager()): speaker-list observers,
 * active-speaker listeners and the signal VAD switch. Event and sink arguments are annotated
 * non-null. Callers must not pass null.
 */
public interface StatusCallbacks {
	void addListener(@NonNull SpeakersObserver observer);

	void removeListener(@NonNull SpeakersObserver observer);

	boolean isVadReady();

	void addVadListener(@NonNull ActiveSpeakerListener listener);

	void removeVadListener(@NonNull ActiveSpeakerListener listener);

	void setVadEnabled(boolean enabled);
}
