/*
 * Contract for a message channel: it takes a MessageHandler, sends string messages and is told of
 * teardown through onDestroy.
 */
package unnamed;

import com.dingtalk.nest.unified_app_service.MessageHandler;

public interface AppServiceChannel {
    void setMessageHandler(MessageHandler messageHandler);

    void sendMessage(String message);

    void onDestroy();
}
