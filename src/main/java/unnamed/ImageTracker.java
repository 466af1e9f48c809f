package unnamed;

/**
 * The photo browser v2's image load tracker (BrowserViewModel's trackDownloadStart/End and
 * trackImageUse look it up); the calls name no tracking member, so it is the one shared instance.
 */
public final class ImageTracker {
    private static final ImageTracker INSTANCE = new ImageTracker();

    private ImageTracker() {
    }

    public static ImageTracker getInstance() {
        return INSTANCE;
    }
}
