/*
 * Adapts HttpDataSource.l to a Guava Predicate: apply casts its argument to String and returns the
 * result of that call.
 */
package unnamed;

import androidx.media3.datasource.HttpDataSource;
import com.google.common.base.Predicate;

public final class HttpUrlPredicate implements Predicate {
    public HttpUrlPredicate() {
    }

    @Override
    public final boolean apply(Object o) {
        return HttpDataSource.l((String) o);
    }

    public HttpUrlPredicate(int i) {
    }
}
