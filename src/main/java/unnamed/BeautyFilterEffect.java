package unnamed;

import android.annotation.NonNull;
import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.SurfaceTextureHelper;

import java.util.Map;

import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.VideoEffect;
import owt.conference.videoeffect.VideoEffectOrder;

/**
 * The camera's beauty filter (CameraCaptureMultiProcess: options by BeautyParamKey, switched with f, flushed
 * when the capture stops). stand-in: no evidence of the engine's behaviour: it leaves every frame as it is and keeps only its switch.
 */
public class BeautyFilterEffect implements VideoEffect {
    private boolean enabled;

    public void setOptions(Map<BeautyParamKey, Object> propertyMap) {
    }

    public void setOption(BeautyParamKey option, Object value) {
    }

    /** Switches the filter on or off. */
    public void f(boolean enabled) {
        this.enabled = enabled;
    }

    public void onFlush() {
    }

    @Override
    public int getOrder() {
        return VideoEffectOrder.First.getOrder();
    }

    @Override
    public boolean isWorking() {
        return enabled;
    }

    @Override
    public void release() {
    }

    @Override
    public void processFrame(@NonNull FrameInfo frame, EglBase eglBase, SurfaceTextureHelper.TextureInfo buffer) {
    }

    @Override
    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public void onAttached(ICameraVideoCapture capturer) {
    }
}
