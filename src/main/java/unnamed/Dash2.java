package unnamed;

/**
 * The toString steps of ToStringHelper under the name data classes' toString calls them by.
 */
public final class Dash2 extends ToStringHelper {

    private Dash2() {
    }
}
