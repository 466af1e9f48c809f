/*
 * Page tracker with a shared INSTANCE that passes two fixed strings to PageTracker.
 */
package unnamed;

public class TaoAlbumEditPage extends PageTracker {
    public static final TaoAlbumEditPage INSTANCE = new TaoAlbumEditPage();

    public TaoAlbumEditPage() {
        super("Page_TaoAlbumEdit", "a211fk.13083121");
    }
}
