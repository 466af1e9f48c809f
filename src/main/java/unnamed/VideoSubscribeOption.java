package unnamed;

import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.api.ResolutionLevel;

/**
 * A subscribe option for video given by its resolution level, scale mode and role (the three
 * SmartConfRender.toVideoQuality reads). As a function it answers, for any stream, a
 * SubscribeOption whose video quality carries them.
 */
public class VideoSubscribeOption implements ValueFunction2<ConfStream, SubscribeOption> {
    public ResolutionLevel resolution;
    public String scaleMode;
    public String role;

    public VideoSubscribeOption(ResolutionLevel resolution, String scaleMode, String role) {
        this.resolution = resolution;
        this.scaleMode = scaleMode;
        this.role = role;
    }

    public ResolutionLevel getResolution() {
        return resolution;
    }

    public String getScaleMode() {
        return scaleMode;
    }

    public String getRole() {
        return role;
    }

    @Override
    public SubscribeOption apply(ConfStream stream) {
        SubscribeOption option = new SubscribeOption();
        if (resolution != null) {
            option.videoQuality.setResolution(resolution);
            option.resolutionLevel = resolution;
        }
        option.videoQuality.scaleMode = scaleMode;
        option.videoQuality.role = role;
        return option;
    }
}
