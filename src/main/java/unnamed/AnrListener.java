/*
 * Callback interface that receives the ANRInfo of a detected application-not-responding event.
 */
package unnamed;

import com.alibaba.android.dingtalk.anrcanary.data.ANRInfo;

public interface AnrListener {

    void onAnrDetected(ANRInfo anrInfo);

}
