/*
 * Channel subclass that passes an optional close handler to AbstractChannel. It overrides four of
 * its boolean hooks so that each returns true unconditionally.
 */
package unnamed;

import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.AbstractChannel;

public class UnbufferedChannel<E> extends AbstractChannel<E> {
    public UnbufferedChannel(@Nullable final Function1<? super E, Unit> onCloseHandler) {
        super(onCloseHandler);
    }

    @Override
    public final boolean I() {
        return true;
    }

    @Override
    public final boolean J() {
        return true;
    }

    @Override
    public final boolean f0() {
        return true;
    }

    @Override
    public final boolean g0() {
        return true;
    }
}
