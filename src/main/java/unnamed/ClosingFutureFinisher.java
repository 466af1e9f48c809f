package unnamed;

import com.google.common.base.Function;
import com.google.common.util.concurrent.ClosingFuture;

/**
 * Function adapter that forwards its argument to ClosingFuture.b.
 */
public final /* synthetic */ class ClosingFutureFinisher implements Function {
    @Override
    public final Object apply(Object obj) {
        return ClosingFuture.b((ClosingFuture) obj);
    }
}
