/*
 * Shares two buffer-size constants and an annotated method that does nothing.
 */
package unnamed;

public final class BufferSizes {
    public static final int BUFFER_SIZE_LARGE = 16384;
    public static final int BUFFER_SIZE_SMALL = 128;

    @InternalApi3
    public static void noop() {}
}
