/*
 * Callback that receives a list of UriOpen results.
 */
package unnamed;

import com.dingtalk.aladdin.jni.UriOpen;

import java.util.ArrayList;

public interface UriOpenCallback {
    void onUriOpen(ArrayList<UriOpen> arrayList);
}
