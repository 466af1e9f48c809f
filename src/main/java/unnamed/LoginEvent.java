package unnamed;

import com.alibaba.dalrinia.core.UserBehaviorDeliveryBridge;

/**
 * Receives the user-behaviour analytics deliveries that the native core hands over through its
 * reporter callback; an implementation sends each delivery on to the analytics service.
 */
public interface LoginEvent {

    void report(UserBehaviorDeliveryBridge delivery);
}
