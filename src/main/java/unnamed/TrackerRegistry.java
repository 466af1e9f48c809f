package unnamed;

/**
 * The usage tracker of the image preview page.
 */
public class TrackerRegistry {
    public static final PageTracker tracker = new PageTracker("Page_TaoAlbumPreview", "");
}
