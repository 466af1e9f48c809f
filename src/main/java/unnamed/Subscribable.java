/*
 * Declares one subscribe call that takes an Emitter2 of T and may throw.
 */
package unnamed;

public interface Subscribable<T> {
    void subscribe(Emitter2<T> emitter) throws Exception;
}
