/*
 * A source that pushes values of type T to a ResultObserver passed to subscribe.
 */
package unnamed;

public interface ItemSource <T> {
    void subscribe(ResultObserver<? super T> observer);
}
