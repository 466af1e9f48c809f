/*
 * Callbacks that report a named service being added, updated with a RemoteStream3 endpoint, or
 * removed.
 */
package unnamed;

public interface MessageHandler3 {

    void onAdded(String  serviceName);

    void onUpdated(String serviceName, RemoteStream3 endpoint);

    void onRemoved(String serviceName);

}
