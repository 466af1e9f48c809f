/*
 * Drawable.ConstantState that keeps a delegate state, its own configuration mask and tint
 * settings, and passes itself to each TintedDrawable it creates, together with the given Resources
 * or null.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class DrawableTintState extends Drawable.ConstantState {
	public int configurations;
	public Drawable.ConstantState delegate;

	public ColorStateList tintList = null;
	public PorterDuff.Mode tintMode = TintDefaults.DEFAULT_TINT_MODE;

	/**
	 * With null, the fields keep their defaults: no delegate, zero configurations, no tint list
	 * and TintDefaults.DEFAULT_TINT_MODE. Otherwise the delegate and tint list references are
	 * shared with the given state.
	 */
	public DrawableTintState(@Nullable DrawableTintState state) {
		if (null != state) {
			this.configurations = state.configurations;
			this.delegate = state.delegate;
			this.tintList = state.tintList;
			this.tintMode = state.tintMode;
		}
	}

	public boolean hasDelegate() {
		return null != delegate;
	}

	@Override
	public int getChangingConfigurations() {
		// Example: a configurations value of 0x1 with a delegate reporting 0x4 gives 0x5. Without
		// a delegate, only the own mask is returned.
		return configurations | (null != delegate ? delegate.getChangingConfigurations() : 0);
	}

	@Override
	public @NonNull Drawable newDrawable() {
		return new TintedDrawable(this, null);
	}

	@Override
	public @NonNull Drawable newDrawable(@Nullable Resources res) {
		return new TintedDrawable(this, res);
	}
}
