/*
 * Single-method function that converts a value of type A into B.
 */
package unnamed;

public interface Transformer<A, B> {


    public B transform(A a);
}
