/*
 * Listener called with the new screen share state.
 */
package unnamed;

import com.alibaba.dingtalk.telebase.api.ScreenShareState;

public interface ScreenShareStateListener {
    void onScreenShareStateChanged(ScreenShareState screenShareState);
}
