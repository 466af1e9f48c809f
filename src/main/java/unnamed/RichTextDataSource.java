package unnamed;

/**
 * The rich text view's source of its message data, handed to AlbumHelper.layoutAlbum with the
 * album it lays out. The album layout reads nothing of it.
 */
public interface RichTextDataSource {
}
