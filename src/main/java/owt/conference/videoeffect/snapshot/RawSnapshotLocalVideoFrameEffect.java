/*
 * Captures one camera frame as a Bitmap for a callback set through setCallback. When processFrame
 * runs, it disables the effect and reads the frame texture with BitmapUtils.readTextureToBitmap.
 * It then reports the snapshot or a failure and drops the callback, so each callback gets at most
 * one result.
 */
package owt.conference.videoeffect.snapshot;

import android.graphics.Bitmap;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.VideoFrame;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.base.log.OwtLog;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.VideoEffect;
import owt.conference.videoeffect.VideoEffectOrder;
import owt.conference.videoeffect.virtualbg.BitmapUtils;

import android.annotation.NonNull;
import unnamed.VideoEffectFilterBase;

public class RawSnapshotLocalVideoFrameEffect implements VideoEffectFilterBase {
    public final static String TAG = "RawSnapshotLocalVideoFrameEffect";
    public boolean working = false;
    public ActionCallback<Bitmap> callback;

    @Override
    public void setCallback(ActionCallback<Bitmap> callback) {
        this.callback = callback;
    }

    @Override
    public void release() {
    }

    @Override
    public void onAttached(ICameraVideoCapture cameraManager) {
    }

    @Override
    public void processFrame(@NonNull VideoEffect.FrameInfo info, EglBase eglBase, SurfaceTextureHelper.TextureInfo textureInfo) {
        // Disabling first makes the effect one-shot: isWorking turns false even when no callback
        // is set.
        setEnabled(false);
        if (callback == null) {
            return;
        }
        if (textureInfo == null) {
            ActionCallbackUtil.onFail(callback, new OwtError("No texture"));
        } else {
            Bitmap snapShot = BitmapUtils.readTextureToBitmap(textureInfo.id, textureInfo.width,
                    textureInfo.height, textureInfo.type == VideoFrame.TextureBuffer.Type.OES);
            // Only delivery is guarded: anything thrown while reporting success is logged and
            // reported as a failure on the same callback.
            try {
                ActionCallbackUtil.onSuccess(callback, snapShot);
            } catch (Throwable e) {
                String errorMessage = "filter with unknown throwable = [" + e + "]";
                OwtLog.e(TAG, errorMessage);
                ActionCallbackUtil.onFail(callback, new OwtError(errorMessage));
            }
        }
        // With the callback cleared, a later frame returns at the null check without reading the
        // texture.
        callback = null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.working = enabled;
    }

    @Override
    public int getOrder() {
        return VideoEffectOrder.First.getOrder();
    }

    @Override
    public boolean isWorking() {
        return working;
    }
}
