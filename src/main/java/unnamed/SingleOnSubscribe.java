package unnamed;

import io.reactivex.SingleEmitter;

/**
 * A functional interface whose {@code subscribe()} method receives
 * a {@link SingleEmitter} to push events to.
 * @param <T> the value type to push
 */
public interface SingleOnSubscribe<T> {
  /**
   * @param e the emitter instance
   * @throws Exception on error
   */
  void subscribe(SingleEmitter<T> e) throws Exception;
}
