package unnamed;

/**
 * Holder for a single string constant, TAG.
 */
public final class BrowserRepositoryConstants {
    @NonNull3
    public static final String TAG = "BrowserRepository";
}
