package unnamed;

/** Receives each skill market snapshot the core publishes for a subscription. */
public interface SnapshotListener {
    void onSnapshot(@NonNull3 SkillMarketSnapshot snapshot);
}
