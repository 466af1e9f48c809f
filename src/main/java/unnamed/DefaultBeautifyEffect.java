package unnamed;

import android.annotation.NonNull;
import android.content.Context;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.SurfaceTextureHelper;

import owt.base.OwtSessionConfig;
import owt.conference.api.BeautifyStrategy;
import owt.conference.api.ICameraVideoCapture;

/**
 * Stand-in for the media engine's beautify effect (its GPU face filter can't be had): it keeps the
 * strategy and the on/off state, and hands every camera frame on unchanged.
 */
public class DefaultBeautifyEffect implements BeautyEffect {
    public final Context context;
    public final BeautifyStrategy strategy;
    public final OwtSessionConfig sessionConfig;
    public volatile boolean enabled;
    public volatile boolean released;
    public ICameraVideoCapture capturer;

    public DefaultBeautifyEffect(Context context, BeautifyStrategy strategy, OwtSessionConfig sessionConfig) {
        this.context = context;
        this.strategy = strategy;
        this.sessionConfig = sessionConfig;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public boolean isWorking() {
        return enabled && !released;
    }

    @Override
    public void release() {
        released = true;
        capturer = null;
    }

    @Override
    public void processFrame(@NonNull FrameInfo frame, EglBase eglBase, SurfaceTextureHelper.TextureInfo buffer) {
        // No filter behind the stand-in: the texture goes on as it came.
    }

    @Override
    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public void onAttached(ICameraVideoCapture capturer) {
        this.capturer = capturer;
    }
}
