package unnamed;

/**
 * Told each change of the conference's live broadcast status (ConfLiveServiceImpl's listeners).
 */
public interface LiveStatusCallback {
    void onStatus(LiveStatusEvent event);
}
