/*
 * Read-only access to a node's alpha, optional mask, size and position.
 */
package unnamed;

import android.annotation.Nullable;

public interface Visual extends PropertyNode {
	float getAlpha();
	@Nullable
	NodeSupplier<? extends Visual> getMask();
	float getHeight();
	float getWidth();
	float getX();
	float getY();
}
