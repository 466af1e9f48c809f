/*
 * Generic contract: dispatch receives a ResumableSelect, a P parameter and a suspending handler
 * over Q that produces R.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface ContinuationDispatcher<P, Q> {
    @DeprecatedApi
    <R> void dispatch(@NonNull ResumableSelect<? super R> resumableSelect, P param, @NonNull Function2<? super Q, ? super Continuation<? super R>, ? extends Object> handler);
}
