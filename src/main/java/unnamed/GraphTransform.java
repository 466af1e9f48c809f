/*
 * Takes a c45 and returns a c45 with the same type parameters V and E.
 */
package unnamed;

public interface GraphTransform<V, E> {
    c45<V, E> apply(c45<V, E> sourceGraph);
}
