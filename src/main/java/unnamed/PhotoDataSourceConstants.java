package unnamed;

public final class PhotoDataSourceConstants {
    /**
     * The tag text names PhotoDataSourceImpl, not this holder class.
     */
    @bn8
    public static final String TAG = "PhotoDataSourceImpl";
}
