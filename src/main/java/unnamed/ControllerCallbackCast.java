package unnamed;

import android.media.MediaRouter2;

public final class ControllerCallbackCast {
    /**
     * 将对象强制转换为 MediaRouter2.ControllerCallback
     * @param proxyObject 待转换的对象
     * @return 转换后的 MediaRouter2.ControllerCallback
     */
    public static MediaRouter2.ControllerCallback asControllerCallback(Object proxyObject) {
        // Throws ClassCastException when the object is not a ControllerCallback. null passes
        // through unchanged.
        return (MediaRouter2.ControllerCallback) proxyObject;
    }
}
