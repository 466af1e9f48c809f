package unnamed;

public interface ItemChangeListener {
    /**
     * Removal may pass null. Added and changed items are never null.
     */
    public void onItemRemoved(@Nullable ListItem item);

    public void onItemAdded(@NonNull4 ListItem item);

    public void onItemChanged(@NonNull4 ListItem item, int payload);
}
