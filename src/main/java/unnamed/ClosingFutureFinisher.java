package unnamed;

import com.google.common.util.concurrent.ClosingFuture;

/**
 * Converter2 adapter that forwards its argument to ClosingFuture.b.
 */
public final /* synthetic */ class ClosingFutureFinisher implements Converter2 {
    @Override
    public final Object apply(Object obj) {
        return ClosingFuture.b((ClosingFuture) obj);
    }
}
