/*
 * Joins BaseChannelCallback and Subscription into one type and adds no members of its own.
 */
package unnamed;

public interface ChannelCallback<T> extends BaseChannelCallback<T>, Subscription {
}
