package unnamed;

import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;

/**
 * Feeds a PublishChannel from a capturer: the capturer's local stream is published under its
 * capture type ("camera", "screen-cast"), and publish configs go on to the capturer.
 */
public class CapturerPublishInput implements StreamConfigProvider {
    public final MoziCapturer capturer;
    public PublishConfig publishConfig;

    public CapturerPublishInput(MoziCapturer capturer) {
        this.capturer = capturer;
    }

    @Override
    public void applyPublishConfig(PublishConfig config) {
        this.publishConfig = config;
        capturer.applyConfig(config);
    }

    @Override
    public String getSessionId() {
        return capturer.getCaptureType();
    }

    @Override
    public LocalStream2 getPublisher() {
        return capturer.getLocalStream();
    }

    @Override
    public VideoConfig getVideoConfig() {
        return capturer.getVideoConfig(publishConfig);
    }
}
