package unnamed;

public interface PresentationCallback {
    /**
     * Any of the three values may be null.
     */
    void onResult(@Nullable2 String first, @Nullable2 String second, @Nullable2 String third);
}
