package unnamed;

/**
 * The toString steps of IntAppender under the name data classes' toString calls them by.
 */
public final class IntAppends extends IntAppender {

    private IntAppends() {
    }
}
