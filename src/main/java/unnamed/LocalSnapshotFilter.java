/*
 * Captures a single camera frame as a Bitmap for a waiting callback, running as the last filter in
 * the video effect chain. processFrame disables the filter before any other work, so each
 * setCallback plus setEnabled(true) yields at most one frame. The callback is cleared once the
 * bitmap is delivered or a failure is reported. The texture is read into a bitmap, then rotated
 * and mirrored by one of two paths chosen at construction. One path builds the rotation from the
 * camera, frame and texture rotations; the other inverts the texture's transform matrix and
 * adjusts for device rotation.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.VideoFrame;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.utils.GrayUtil;
import owt.base.utils.WindowUtils;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.VideoEffect;
import owt.conference.videoeffect.VideoEffectOrder;
import owt.conference.videoeffect.virtualbg.BitmapUtils;

public class LocalSnapshotFilter implements VideoEffectFilterBase {
    public static final String TAG = "SnapshotLocalVideoFrame";
    /**
     * Single use: set by setCallback and cleared at the end of each processFrame.
     */
    public ActionCallback<Bitmap> callback;
    /**
     * Fixed at construction from the session config; selects the orientation path in processFrame.
     */
    public boolean camera2Refactor;
    public boolean working = false;

    public LocalSnapshotFilter(OwtSessionConfig sessionConfig) {
        camera2Refactor = GrayUtil.applyCamera2Refactor(sessionConfig);
    }

    @Override
    public void setCallback(ActionCallback<Bitmap> callback) {
        this.callback = callback;
    }

    @Override
    public void onAttached(ICameraVideoCapture capture) {
        // No-OP
    }

    @Override
    public void processFrame(@NonNull VideoEffect.FrameInfo frameInfo, EglBase glBase,
                             SurfaceTextureHelper.TextureInfo surfaceTextureInfo) {
        // Disabled first, so later frames are not processed even if this one fails or throws.
        setEnabled(false);
        if (this.callback == null) {
            // Without a callback there is nowhere to deliver the frame, so it is skipped; the
            // filter is already disabled.
            return;
        }

        if (surfaceTextureInfo == null) {
            ActionCallbackUtil.onFail(this.callback, new OwtError("No texture"));
        } else {
            Bitmap bitmap = null;
            if (camera2Refactor) {
                // A texture rotated by 90 or 270 has its width and height swapped: 1280x720 at
                // rotation 90 is read as 720x1280.
                int degree = surfaceTextureInfo.textureRotation % 180;
                int realTextureWidth = degree == 0 ? surfaceTextureInfo.width : surfaceTextureInfo.height;
                int realTextureHeight = degree == 0 ? surfaceTextureInfo.height : surfaceTextureInfo.width;
                Bitmap textureBitmap = BitmapUtils.readTextureToBitmap(
                        surfaceTextureInfo.id,
                        realTextureWidth,
                        realTextureHeight,
                        surfaceTextureInfo.type == VideoFrame.TextureBuffer.Type.OES
                );
                Matrix matrix = new Matrix();
                matrix.postTranslate(-0.5f, -0.5f);
                // Sum of the three rotations in degrees; for example, 90 + 0 + 90 gives 180.
                int rotation = frameInfo.cameraRotation + frameInfo.rotation + surfaceTextureInfo.textureRotation;
                matrix.postRotate(rotation);
                if (frameInfo.mirrored) {
                    // preScale flips before the rotation. After a 90 or 270 rotation, a vertical
                    // flip in the source becomes a horizontal mirror in the output; at 0 or 180
                    // the x axis is flipped directly.
                    if (rotation % 180 != 0) {
                        matrix.preScale(1, -1);
                    } else {
                        matrix.preScale(-1, 1);
                    }
                }
                matrix.postTranslate(0.5f, 0.5f);
                bitmap = Bitmap.createBitmap(textureBitmap, 0, 0, textureBitmap.getWidth(),
                        textureBitmap.getHeight(), matrix, false);
                // The intermediate texture bitmap is recycled once the oriented copy exists.
                textureBitmap.recycle();
            } else {
                RectF rect = new RectF(0, 0, surfaceTextureInfo.width, surfaceTextureInfo.height);
                Matrix matrix = RendererCommon.convertMatrixToAndroidGraphicsMatrix(surfaceTextureInfo.transformMatrix);
                // Mapping the texture rect through the transform gives the dimensions to read,
                // which may differ from the raw width and height.
                matrix.mapRect(rect);

                int realTextureWidth = (int)rect.width();
                int realTextureHeight = (int)rect.height();

                Bitmap textureBitmap = BitmapUtils.readTextureToBitmap(
                        surfaceTextureInfo.id,
                        realTextureWidth,
                        realTextureHeight,
                        surfaceTextureInfo.type == VideoFrame.TextureBuffer.Type.OES
                );

                Matrix inverse = new Matrix();
                matrix.invert(inverse);
                // Inverting the transform undoes it on the bitmap; a fixed 90-degree turn is then
                // applied before the device rotation.
                inverse.preRotate(90.0f);

                // device rotation is given in degrees
                // Rotations other than 90, 180 and 270 add nothing beyond the fixed 90 degrees.
                switch (WindowUtils.getDeviceRotation()) {
                    case 90:
                    case 270:
                        // Combined with the fixed 90, an unmirrored frame at device rotation 90 or
                        // 270 turns 360 in total, and a mirrored one turns 180.
                        inverse.preRotate(frameInfo.mirrored ? 90.0f : 270.0f);
                        break;
                    case 180:
                        // At 180, an unmirrored frame turns 180 in total and a mirrored one turns
                        // 360.
                        inverse.preRotate(frameInfo.mirrored ? 270.0f : 90.0f);
                        break;
                }

                // Applied after all rotations, as a horizontal flip.
                inverse.postScale(-1.0f, 1.0f);

                bitmap = Bitmap.createBitmap(textureBitmap, 0, 0, textureBitmap.getWidth(),
                        textureBitmap.getHeight(), inverse, false);
                textureBitmap.recycle();
            }

            if (bitmap == null) {
                ActionCallbackUtil.onFail(this.callback, new OwtError("Texture to bitmap converting failed"));
            } else {
                // If the success callback throws, the throw is logged and reported as a failure to
                // the same callback.
                try {
                    ActionCallbackUtil.onSuccess(this.callback, bitmap);
                } catch (Throwable e) {
                    String errorMessage = "filter with unknown throwable = [" + e + "]";
                    OwtLog.e(TAG, errorMessage);
                    ActionCallbackUtil.onFail(this.callback, new OwtError(errorMessage));
                }
            }
        }

        // Cleared on every path after the null check, so a later frame cannot reuse the callback.
        this.callback = null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.working = enabled;
    }

    @Override
    public int getOrder() {
        return VideoEffectOrder.Last.getOrder();
    }

    @Override
    public boolean isWorking() {
        return working;
    }

    @Override
    public void release() {
        // No-OP
    }
}
