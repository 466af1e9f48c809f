/*
 * An empty final class whose only content is its two marker annotations.
 */
package unnamed;

@MarkerAnnotation
@ElementMarker
public final class MarkerClass {}
