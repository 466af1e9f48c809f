/*
 * Declares a one-method consumer that receives values of type S through accept.
 */
package unnamed;

/**
 * 值输出端。
 */
public interface ValueSink<S> {
    void accept(S value);
}
