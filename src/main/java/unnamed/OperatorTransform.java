/*
 * Maps a downstream RxJava Observer to an Observer for upstream items.
 */
package unnamed;

import io.reactivex.Observer;

public interface OperatorTransform<Downstream, Upstream> {
    Observer<? super Upstream> apply(Observer<? super Downstream> observer) throws Exception;
}
