/*
 * Empty class that carries JSpecify's @NullMarked annotation and has no members.
 */
package unnamed;

import org.jspecify.nullness.NullMarked;

@NullMarked
public class NullMarkerHolder {
}
