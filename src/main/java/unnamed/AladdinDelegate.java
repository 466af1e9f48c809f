package unnamed;

import com.dingtalk.aladdin.jni.UriOpen;
import com.dingtalk.aladdin.jni.UserOpen;

/**
 * What the aladdin route service asks its host (AladdinServiceOpen.setDelegate; GaeaAladdinManager answers it):
 * the signed-in user (device id, user id), and notes of routes it added or removed.
 */
public interface AladdinDelegate {
    UserOpen getUser();

    void onUriAdded(UriOpen uriOpen);

    void onUriRemoved(UriOpen uriOpen);
}
