/*
 * Starts a Format.Builder copied from base; format is only checked for null and is not passed to
 * the builder.
 */
package unnamed;

import androidx.media3.common.Format;

import java.util.Objects;

public final class FormatBuilders {
    public static Format.Builder toBuilder(Format format, Format base) {
        Objects.requireNonNull(format);
        return new Format.Builder(base);
    }
}
