/*
 * Declares one conversion from an Observable upstream into a Subscribable2.
 */
package unnamed;

import io.reactivex.Observable;

public interface StreamTransformer<Upstream, Downstream> {
	Subscribable2<Downstream> transform(Observable<Upstream> upstream);
}
