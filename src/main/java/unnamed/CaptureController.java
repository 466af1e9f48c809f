/*
 * Service contract for capture: reports and toggles capturing, creates a capturer for an id, and
 * attaches or detaches capturers.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;

public interface CaptureController extends BizService {

    boolean isCapturing();

    MoziCapturer createCapturer(String id);

    void setCaptureEnabled(boolean enabled);

    void attachCapturer(MoziCapturer moziCapturer);

    void detachCapturer(MoziCapturer moziCapturer);
}
