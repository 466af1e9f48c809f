package unnamed;

public interface TaggedEntity {
    @NonNull3 String getKey();

    @NonNull3 String getTitle();

    final class Constants2 {
        public Constants2() {}
        public Constants2(int i) {}
        public static final Constants2 INSTANCE = new Constants2(0);
    }

    /**
     * EMPTY always refers to the single shared Constants2.INSTANCE.
     */
    @NonNull3 Constants2 EMPTY = Constants2.INSTANCE;
}
