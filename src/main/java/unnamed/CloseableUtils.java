package unnamed;

/** Closing at the end of a block that may have failed, under the name some callers use; see {@link CloseHelper}. */
public final class CloseableUtils extends CloseHelper {

    private CloseableUtils() {
    }
}
