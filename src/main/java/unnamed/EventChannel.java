package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * A named event channel of the light-app runtime (LightAppRuntimeReverseInterface.getEventChannel):
 * sends an event with its data, or asks for a reply through an EventCallback.
 */
public interface EventChannel {
    void send(String event, boolean sticky, JSONObject data);

    void sendForResult(String event, boolean sticky, EventCallback callback);

    void request(String event, EventCallback callback);
}
