package unnamed;

/**
 * Told each publish status message the conference's publish service receives.
 */
public interface PublishObserver {
    void onStatusChanged(String status);
}
