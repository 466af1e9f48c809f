/*
 * Adapts a McsTextureFilter to the VideoEffect interface. Enabling, the working state, release and
 * each frame's texture are forwarded to the wrapped filter. onAttached does nothing and the order
 * is fixed at 0.
 */
package unnamed;

import android.annotation.NonNull;
import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.SurfaceTextureHelper;

import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.VideoEffect;
import owt.conference.videoeffect.McsTextureFilter;

public class FilterVideoEffect implements VideoEffect {
    public McsTextureFilter filter;

    public FilterVideoEffect(McsTextureFilter mcsTextureFilter) {
        this.filter = mcsTextureFilter;
    }

    @Override
    public void onAttached(ICameraVideoCapture iCameraVideoCapture) {
    }

    @Override
    public boolean isWorking() {
        return this.filter.isWorking();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.filter.setEnabled(enabled);
    }

    @Override
    public void release() {
        this.filter.release();
    }

    @Override
    public void processFrame(@NonNull VideoEffect.FrameInfo frameInfo, EglBase eglBase, SurfaceTextureHelper.TextureInfo textureInfo) {
        // frameInfo is ignored; only the EGL context and the texture reach the filter.
        this.filter.filter(eglBase, textureInfo);
    }

    @Override
    public int getOrder() {
        // Every instance reports the same order, 0.
        return 0;
    }
}
