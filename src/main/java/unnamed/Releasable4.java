/*
 * Joins PreviewListener with AutoCloseable, so an implementer can be closed by try-with-resources.
 */
package unnamed;

public interface Releasable4 extends PreviewListener, AutoCloseable {

}
