/*
 * Callback that receives either an error code or a retrieve id string.
 */
package unnamed;

public interface StringResultCallback {
    void onError(String errorCode);
    void onSuccess(String retrieveId);
}
