/*
 * Contract for a signaling transport: start and stop, a settable range, message sending with or
 * without acknowledgement, and an error callback.
 */
package owt.conference;

import org.json.JSONObject;

public interface SignalingChannel {

    void startSignaling();

    void stopSignaling();

    void setRange(long offset, long range);

    void sendMessage(Runnable successCallback, String type, JSONObject data);

    void sendMessageWithAck(Runnable successCallback, String type, JSONObject data);

    void setErrorCallback(ErrorCallback callback);

    interface ErrorCallback {

        void onError(Throwable ex);
    }
}
