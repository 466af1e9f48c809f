package unnamed;

public final class StringTriple {
    @Nullable2
    public final String first;
    @Nullable2
    public final String second;
    @Nullable2
    public final String third;

    public StringTriple(
            @Nullable2 String first,
            @Nullable2 String second,
            @Nullable2 String third) {
        this.first = StringNormalizer.normalize(first);
        this.second = StringNormalizer.normalize(second);
        this.third = StringNormalizer.normalize(third);
    }

    @Nullable2
    public final String getThird() {
        return this.third;
    }

    @Nullable2
    public final String getSecond() {
        return this.second;
    }

    @Nullable2
    public final String getFirst() {
        return this.first;
    }
}
