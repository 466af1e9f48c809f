/*
 * Handles pushed messages on every topic through the pattern ".*". The body is deserialized with
 * the strategy that StrategyRegistry selects from the "dt" header, and the result goes to
 * NetInterceptorManager under the payload string as topic. register attaches the handler only when
 * Doraemon's running mode is 1 or 2. Messages with no payload or body are dropped, decoding errors
 * are swallowed, and handle never calls the response consumer.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.push.PushDispatch;
import com.selrovel.protocol.core.Response2;

public class LwpPushReceiver implements RequestHandler<HttpRequest2, Response2> {

    public static final String TOPIC_PATTERN = ".*";

    public static final LwpPushReceiver INSTANCE = new LwpPushReceiver(0);

    public LwpPushReceiver() {
    }

    @Override
    public void handle(HttpRequest2 message, ValueConsumer2<Response2> consemer) {
        String topic = message == null ? null : message.getPayload();
        if (topic == null || message.getBody() == null) {
            return;
        }

        try {
            String dataType = message.getHeader("dt");
            Object result = StrategyRegistry.select(dataType).deserialize(message.getBody(), Object.class);
            NetInterceptorManager.getInstance().notifyRequest(topic, result);
        } catch (Throwable err) {
        }
    }

    public void register() {
        if (1 != Doraemon.getRunningMode() && 2 != Doraemon.getRunningMode()) {
            return;
        }

        LWP.registerHandler(TOPIC_PATTERN, this);
    }

    public void unregister() {
        PushDispatch.unregister(TOPIC_PATTERN);
    }

    public LwpPushReceiver(int i) {
    }
}
