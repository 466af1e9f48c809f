package unnamed;

/**
 * A listener for a live room's dynamic messages (LiveInterface.addDynamicListener/removeDynamicListener); nothing in this app implements or notifies one.
 */
public interface DynamicListener {
}
