package owt.base.compat;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.HardwareVideoDecoderFactory;
import org.webrtc.mozi.McsConfigHelper;

/**
 * The hardware decoder factory used when the preferFallbackHardwareDecoder option is on: the
 * engine's hardware factory on the shared context, without the reclaim wrapper (PCFactoryProxy:
 * the fallback decoder ignores the reclaim size setting).
 */
public class FallbackHardwareVideoDecoderFactory extends HardwareVideoDecoderFactory {

    public FallbackHardwareVideoDecoderFactory(EglBase.Context sharedContext, McsConfigHelper configHelper) {
        super(configHelper, sharedContext, null);
    }
}
