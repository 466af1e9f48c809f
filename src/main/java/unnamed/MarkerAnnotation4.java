/*
 * Memberless annotation; with the default CLASS retention it is not visible through runtime
 * reflection.
 */
package unnamed;

public @interface MarkerAnnotation4 {

}
