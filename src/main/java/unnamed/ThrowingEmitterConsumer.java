/*
 * Callback that receives an Emitter to push values into and may throw any checked exception.
 */
package unnamed;

public interface ThrowingEmitterConsumer<T> {
    void consume(Emitter<T> emitter) throws Exception;
}
