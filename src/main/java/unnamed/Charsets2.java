/*
 * Exposes six common charsets as public constants, each assigned once in the static initializer
 * from the matching StandardCharsets constant, so callers share the platform's Charset instances.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

@ElementTypesAreNonnullByDefault
@GwtCompatible(emulated = true)
public final class Charsets2 {
    @InternalMarker
    @ClassMarkerC
    public static final Charset US_ASCII;
    public static final Charset ISO_8859_1;
    public static final Charset UTF_8;
    @InternalMarker
    @ClassMarkerC
    public static final Charset UTF_16BE;
    @InternalMarker
    @ClassMarkerC
    public static final Charset UTF_16LE;
    @InternalMarker
    @ClassMarkerC
    public static final Charset UTF_16;

    static {
        // Each field is final and is set exactly once here during class initialization, before any
        // other code can read it; the assignments do not depend on each other.
        US_ASCII = StandardCharsets.US_ASCII;
        ISO_8859_1 = StandardCharsets.ISO_8859_1;
        UTF_8 = StandardCharsets.UTF_8;
        UTF_16BE = StandardCharsets.UTF_16BE;
        UTF_16LE = StandardCharsets.UTF_16LE;
        UTF_16 = StandardCharsets.UTF_16;
    }
}
