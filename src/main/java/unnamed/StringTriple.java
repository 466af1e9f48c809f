/*
 * Holds three nullable strings, each passed once through StringNormalizer.normalize at
 * construction, so the getters return normalized values rather than the raw arguments.
 */
package unnamed;

import android.annotation.Nullable;

public final class StringTriple {
    @Nullable
    public final String first;
    @Nullable
    public final String second;
    @Nullable
    public final String third;

    /**
     * Normalization happens only here, and the fields are final, so the values cannot change after
     * construction.
     */
    public StringTriple(
            @Nullable String first,
            @Nullable String second,
            @Nullable String third) {
        this.first = StringNormalizer.normalize(first);
        this.second = StringNormalizer.normalize(second);
        this.third = StringNormalizer.normalize(third);
    }

    @Nullable
    public final String getThird() {
        return this.third;
    }

    @Nullable
    public final String getSecond() {
        return this.second;
    }

    @Nullable
    public final String getFirst() {
        return this.first;
    }
}
