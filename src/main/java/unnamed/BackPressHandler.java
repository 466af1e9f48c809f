package unnamed;

/**
 * A page that takes the back key from its container (DingKitMoreFragment): the container hands it
 * the host and a listener, and asks onBackPressed whether the page took the key.
 */
public interface BackPressHandler {

    void setHost(FragmentHost host);

    void setBackListener(Callback backListener);

    boolean onBackPressed();

    /**
     * Asked on back; answers whether the key was taken.
     */
    interface Callback {
        boolean handle(boolean flag);
    }
}
