package unnamed;

import android.annotation.NonNull;

public interface Codec<W> {
    /**
     * parse may return null; serialize expects a non-null value.
     */
    @Nullable2
    W parse(@NonNull String str);

    @NonNull
    Object serialize(@NonNull W w);
}
