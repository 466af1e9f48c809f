/*
 * Fixed array of the two default source descriptors, primary first, then secondary.
 */
package unnamed;

@MarkerAnnotation4
public final class SourceRegistry {

    public static final SourceDescriptor[] SOURCES = {
            DefaultSourceTypes.PRIMARY,
            DefaultSourceTypes.SECONDARY,
    };
}
