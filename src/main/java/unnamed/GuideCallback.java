package unnamed;

/** Told how a guide ended: its primary action was taken, or it was dismissed. */
public interface GuideCallback {
    void onPrimary();

    void onDismissed();
}
