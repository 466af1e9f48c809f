/*
 * Declares the publishing settings a stream holder exposes: the publish configuration to apply,
 * the session id, the publisher stream and the video configuration.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;

public interface StreamConfigProvider {

    /**
     * 应用推流参数
     */
    void applyPublishConfig(PublishConfig config);

    /**
     * 获取会话ID
     */
    String getSessionId();

    LocalStream2 getPublisher();

    /**
     * 获取视频配置
     */
    VideoConfig getVideoConfig();
}
