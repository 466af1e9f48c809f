package unnamed;

public interface BlobReader {
    @NonNull3
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Implementations must return a non-null array for the requested range.
     */
    @NonNull3
    byte[] readRange(long start, long end);

    final class Companion {
       public static final Companion INSTANCE = new Companion();
    }
}
