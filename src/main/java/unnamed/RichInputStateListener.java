/*
 * Listener for rich input state changes. The default ignores them, so implementers override it
 * only when they need to react.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputState;

public interface RichInputStateListener {
	default void onStateChanged(RichInputState oldState, RichInputState state) {
		
	}
}
