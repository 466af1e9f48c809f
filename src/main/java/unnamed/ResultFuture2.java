/*
 * Interface combining Future and DrawableFuture over the same result type R.
 */
package unnamed;

import java.util.concurrent.Future;

public interface ResultFuture2<R> extends Future<R>, DrawableFuture<R> {
}
