package unnamed;

/**
 * An observer of a remote stream's frames, the one SubscriptionController.subscribeStream hands to
 * the stream and unsubscribeStream takes back (MoziSubscriber). No caller calls a member of it.
 */
public interface FrameObserver {
}
