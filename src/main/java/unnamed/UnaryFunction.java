/*
 * Maps one value of type A to a result of type R.
 */
package unnamed;

public interface UnaryFunction<A, R> {
    R apply(A a);
}
