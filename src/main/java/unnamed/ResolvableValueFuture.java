/*
 * Concrete AbstractResolvableFuture with public entry points: p, q and r each pass their argument
 * unchanged to the superclass. Both constructors call super(0), and create builds an instance
 * through the int constructor, which ignores its argument.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.concurrent.futures.AbstractResolvableFuture;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public final class ResolvableValueFuture<V> extends AbstractResolvableFuture<V> {
	public ResolvableValueFuture() {
		super(0);
	}

	@Override
	public boolean p(@Nullable V value) {
		return super.p(value);
	}

	@Override
	public boolean q(Throwable throwable) {
		return super.q(throwable);
	}

	@Override
	public boolean r(ListenableFuture<? extends V> fut) {
		return super.r(fut);
	}

	public static <V> ResolvableValueFuture<V> create() {
		return new ResolvableValueFuture<>(0);
	}

	public ResolvableValueFuture(int i) {
		super(0);
	}
}
