/*
 * Requires all four parts to be non-null and keeps them in final fields behind plain getters.
 */
package unnamed;

import com.google.common.eventbus.EventBus;

import java.lang.reflect.Method;

/**
 * Holds the event bus, the posted event, the subscriber and the subscriber method.
 */
@ElementTypesAreNonnullByDefault
public class EventSubscription {

   public final EventBus eventBus;

   public final Object event;

   public final Object subscriber;

   public final Method subscriberMethod;

   public EventSubscription(EventBus eventBus, Object event, Object subscriber,
                            Method subscriberMethod) {
      // Each getClass() call throws NullPointerException on a null argument before its field is
      // set, so no field can ever hold null.
      eventBus.getClass();
      this.eventBus = eventBus;
      event.getClass();
      this.event = event;
      subscriber.getClass();
      this.subscriber = subscriber;
      subscriberMethod.getClass();
      this.subscriberMethod = subscriberMethod;
   }

   /**
    * Returns the posted event.
    */
   public Object getEvent() {
      return event;
   }

   public EventBus getEventBus() {
      return eventBus;
   }

   public Object getSubscriber() {
      return subscriber;
   }

   public Method getSubscriberMethod() {
      return subscriberMethod;
   }
}
