/*
 * Declares a typed function that also reports how many arguments it takes.
 */
package unnamed;

public interface ArityFunction<R> extends TypeMarker2<R> {
    int getArity();
}
