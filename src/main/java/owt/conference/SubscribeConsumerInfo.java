/*
 * Mutable holder carrying the subscription parameters for a consumer.
 */
package owt.conference;

import owt.conference.api.SubscriptionParams;

public class SubscribeConsumerInfo {
    public SubscriptionParams subscriptionParams;
}
