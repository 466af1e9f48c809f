package unnamed;

import java.util.List;

/**
 * Told the current speakers' stream ids whenever the signaling speaker list changes
 * (MoziSignalSpeakerDetector hands them out).
 */
public interface SpeakersObserver {
    void onSpeakersUpdated(List<String> speakers);
}
