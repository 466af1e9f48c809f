/*
 * Base for handlers that each serve one topic and receive messages of type T. Each constructor
 * registers the new handler with MessageRouter.instance, so a subclass's constructor body runs
 * only after registration. getType exposes the payload type. Callback, which is passed to handle,
 * offers empty, text, IntPayloadDecoder, binary and status outputs, plus an id.
 */
package unnamed;

import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.util.AndroidUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TopicMessageHandler<T> {
    public String topic;
    public Type type;

    @Deprecated
    public TopicMessageHandler(String topic) {
        // Reads T from the generic superclass. This works only for a direct subclass that declares
        // a concrete type argument; otherwise the cast or the array index throws.
        this.type = ((ParameterizedType) getClass()
                .getGenericSuperclass())
                .getActualTypeArguments()[0];
        this.topic = topic;
        MessageRouter.instance.register((TopicMessageHandler<Object>) this);
        AndroidUtils.throwDebugException("Please use constructor ReceiverMessageHandler(String topic, Class<T> clazz), topic ", topic);
    }

    public TopicMessageHandler(String topic, Class<T> clazz) {
        this.type = clazz;
        this.topic = topic;
        MessageRouter.instance.register((TopicMessageHandler<Object>) this);
    }

    public Type getType() {
        return type;
    }

    public abstract void handle(T message, Callback callback);

    public String getTopic() {
        return this.topic;
    }

    public static interface Callback {
        void onEmpty();

        void onText(String text);

        void onMessage(IntPayloadDecoder message);

        void onBinary(int opcode, byte[] data);

        void onStatus(Constants.Status status, String message);

        String getId();
    }
}
