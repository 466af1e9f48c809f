package unnamed;

public interface TwoStringCallback {
    /**
     * Either string may be null.
     */
    void onStrings(@Nullable2 String first, @Nullable2 String second);
}
