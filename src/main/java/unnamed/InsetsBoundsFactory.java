/*
 * Wraps a lower and an upper Insets into the Bounds object used by the platform's window-insets
 * animations.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;

/**
 * 根据上下界 Insets 创建 WindowInsetsAnimation.Bounds
 *
 */
public final class InsetsBoundsFactory {

	public static WindowInsetsAnimation.Bounds createBounds(
			Insets typeInsetsLowerBound, Insets typeInsetsUpperBound) {
		return new WindowInsetsAnimation.Bounds(typeInsetsLowerBound, typeInsetsUpperBound);
	}
}
