package unnamed;

import android.os.Bundle;

/**
 * @brief Player state callback
 */
public interface PlayerCallback {

    /**
     * @brief Playback status
     */
    void onStateChanged(int newState);

    /**
     * @brief Monitoring information callback
     * @param event 事件Type
     * @param extra 扩展信息
     */
    void onEvent(int event, Bundle extra);

    /**
     * @brief Player message callback
     * @param message 消息
     * @param extra 扩展信息
     */
    void onMessage(String message, Bundle extra);

    /**
     * @brief Callback for abnormal events
     * @param code ERROR code
     */
    void onError(int code);



}
