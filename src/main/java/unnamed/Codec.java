package unnamed;

public interface Codec<W> {
    /**
     * parse may return null; serialize expects a non-null value.
     */
    @Nullable2
    W parse(@NonNull3 String str);

    @NonNull3
    Object serialize(@NonNull3 W w);
}
