package unnamed;

/**
 * The usage tracker of the multi-image editor page (Page_TaoAlbumEdit, the page its panels report
 * their clicks under). Use the shared INSTANCE.
 */
public class PageTrackerImpl extends PageTracker {
    public static final PageTrackerImpl INSTANCE = new PageTrackerImpl();

    public PageTrackerImpl() {
        super("Page_TaoAlbumEdit", "");
    }
}
