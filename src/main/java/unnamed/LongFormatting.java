package unnamed;

/**
 * The toString steps of LongAppender under the name data classes' toString calls them by.
 */
public final class LongFormatting extends LongAppender {

    private LongFormatting() {
    }
}
