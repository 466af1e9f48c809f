package unnamed;

public interface UserAccountUpdater {
    /**
     * All four arguments are marked non-null.
     */
    void updateUserAccount(@NonNull3 String first, @NonNull3 String second, @NonNull3 String third, @NonNull3 String fourth);
}
