/*
 * Empty marker interface with no methods, annotated with @Marker2.
 */
package unnamed;

@Marker2
public interface Marker10 {
}
