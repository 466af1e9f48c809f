package unnamed;

import android.annotation.NonNull;

/** Receives each skill market snapshot the core publishes for a subscription. */
public interface SnapshotListener {
    void onSnapshot(@NonNull SkillMarketSnapshot snapshot);
}
