/*
 * Declares one generic operation that registers a suspending block together with a sink that
 * accepts its result type R or a supertype.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface SuspendCollector {
	@InternalApi
	<R> void register(@NonNull ResultSink<? super R> sink, @NonNull Function1<? super Continuation<? super R>, ? extends Object> block);
}
