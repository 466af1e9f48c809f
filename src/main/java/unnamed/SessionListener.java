/*
 * Callback with an initialization hook and two notifications that each carry a namespace and data.
 */
package unnamed;

public interface SessionListener {

    void onInitialized();

    void onDataChanged(String namespace, String data);

    void onReminder(String namespace, String data);
}
