/*
 * Deprecated BaseCallback extension that adds one onMessage callback receiving a single string.
 */
package unnamed;

@Deprecated
public interface StringCallback extends BaseCallback {
    void onMessage(String item);
}
