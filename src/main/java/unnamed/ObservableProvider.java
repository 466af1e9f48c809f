/*
 * Generic source that exposes its values as an RxJava Observable.
 */
package unnamed;

import io.reactivex.Observable;

public interface ObservableProvider<T> {
	Observable<T> observe();
}
