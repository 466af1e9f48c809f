package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.SurfaceTextureHelper;

import owt.base.OwtSessionConfig;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.VirtualBgEffect;

/**
 * Stand-in for the media engine's virtual background (its segmentation model can't be had): it
 * loads and keeps the chosen background image and the on/off state, and hands every camera frame
 * on unchanged (no person is cut out, so no background is drawn).
 */
public class DefaultVirtualBgEffect implements VirtualBgEffect {
    public final Context context;
    public final VirtualBgEffect.Configuration configuration;
    public final OwtSessionConfig sessionConfig;
    public volatile boolean enabled;
    public volatile boolean released;
    public volatile Bitmap background;
    public ICameraVideoCapture capturer;

    public DefaultVirtualBgEffect(Context context, VirtualBgEffect.Configuration configuration,
                                  OwtSessionConfig sessionConfig) {
        this.context = context;
        this.configuration = configuration;
        this.sessionConfig = sessionConfig;
    }

    /** Decodes the local image; the callback hears which came of it. */
    @Override
    public void loadBackground(String url, BackgroundCallback cb) {
        Bitmap image = url == null ? null : BitmapFactory.decodeFile(url);
        if (image == null) {
            if (cb != null) {
                cb.onBackgroundError();
            }
            return;
        }
        setBackgroundImage(image);
        if (cb != null) {
            cb.onBackgroundLoaded(url);
        }
    }

    @Override
    public void setBackgroundImage(Bitmap image) {
        this.background = image;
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
        background = null;
        capturer = null;
    }

    @Override
    public void processFrame(@NonNull FrameInfo frame, EglBase eglBase, SurfaceTextureHelper.TextureInfo buffer) {
        // No segmentation behind the stand-in: the texture goes on as it came.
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
