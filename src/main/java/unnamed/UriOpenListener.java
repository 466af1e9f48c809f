/*
 * A callback that receives a UriOpen value through its single method.
 */
package unnamed;

import com.dingtalk.aladdin.jni.UriOpen;

public interface UriOpenListener {
    void onUriOpen(UriOpen uriOpen);
}
