package unnamed;

/**
 * The toString steps of ToStringHelper under the name data classes' toString calls them by.
 */
public final class ObjectAppender extends ToStringHelper {

    private ObjectAppender() {
    }
}
