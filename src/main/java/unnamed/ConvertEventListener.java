package unnamed;

import com.alibaba.selrovel.photokit.convert.ConvertEventType;

import java.util.List;

/**
 * A listener of photokit's ConvertEventDispatcher: the event types it wants, and the notification
 * of each converted object whose event type is one of them.
 */
public interface ConvertEventListener {

    List<ConvertEventType> getEventTypes();

    void onConvertEvent(ConvertEventNotification notification);
}
