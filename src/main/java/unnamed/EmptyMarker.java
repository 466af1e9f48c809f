/*
 * Member-less interface that only carries the ExperimentalMarker2 annotation.
 */
package unnamed;

@ExperimentalMarker2
public interface EmptyMarker {
}
