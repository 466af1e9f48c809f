/*
 * Runs a chain of video effects as a texture filter, one frame at a time. Effects are kept in a
 * single list that is guarded by its own lock. For each frame, the filter builds one shared frame
 * description (mirroring, rotation and camera rotation) from the fields the setters control. It
 * then passes that description and the texture to every effect that reports itself working, in
 * list order.
 */
package org.webrtc.mozi;

import android.content.Context;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

import owt.base.OwtSessionConfig;
import owt.base.utils.CollectionUtils;
import owt.conference.api.VideoEffect;

public class VideoProcessPipeline implements SurfaceTextureHelper.TextureFilter {
    /**
     * Defaults to true, so frames are marked mirrored and the rotation angle is used as given
     * until this is changed.
     */
    private boolean mFrontFacing = true;
    /**
     * A negative value, including the default -1, makes filter query the device orientation on
     * every frame instead.
     */
    private int windowRotation = -1;
    private int extraDeviceRotation = 0;
    private int cameraRotation = 0;
    private Context context;
    private final LinkedList<VideoEffect> mEffects = new LinkedList<>();
    private OwtSessionConfig sessionConfig;

    public VideoProcessPipeline (Context context, OwtSessionConfig sessionConfig) {
        this.context = context;
        this.sessionConfig = sessionConfig;
    }

    /**
     * A zero rotation is replaced by extraDeviceRotation. For a back camera the angle becomes 360
     * minus itself, so 90 turns into 270. The final modulo maps the 360 that a zero input produces
     * back to 0.
     */
    private int getFrameOrientation(int rotation) {
        if (rotation == 0) {
            rotation = this.extraDeviceRotation;
        }

        if (!this.mFrontFacing) {
            rotation = 360 - rotation;
        }

        return rotation % 360;
    }

    public void addEffect(VideoEffect effect) {
        synchronized (this.mEffects) {
            if (!this.mEffects.contains(effect)) {
                // Effects already present are ignored. The comparator ranks effects by ascending
                // getOrder.
                CollectionUtils.insert(this.mEffects, effect, new Comparator<VideoEffect>() {
                    @Override
                    public int compare(VideoEffect o1, VideoEffect o2) {
                        return Integer.compare(o1.getOrder(), o2.getOrder());
                    }
                });
            }
        }
    }

    public void addEffectAtFirst(VideoEffect effect) {
        synchronized (this.mEffects) {
            if (!this.mEffects.contains(effect)) {
                // Skips the getOrder comparison and puts the effect ahead of all others.
                this.mEffects.addFirst(effect);
            }
        }
    }

    public void addEffectAtLast(VideoEffect effect) {
        synchronized (this.mEffects) {
            if (!this.mEffects.contains(effect)) {
                this.mEffects.addLast(effect);
            }
        }
    }

    @Override
    public void filter(EglBase eglBase, SurfaceTextureHelper.TextureInfo textureInfo) {
        // The lock is held for the whole frame, so adding an effect waits until the current frame
        // is finished.
        synchronized (this.mEffects) {
            // The texture type is set to OES before any effect sees the texture.
            textureInfo.type = VideoFrame.TextureBuffer.Type.OES;
            VideoEffect.FrameInfo frameInfo = new VideoEffect.FrameInfo();
            frameInfo.mirrored = this.mFrontFacing;
            frameInfo.rotation = this.getFrameOrientation(this.windowRotation < 0 ? CameraSession.getDeviceOrientation(this.context) : this.windowRotation);
            frameInfo.cameraRotation = this.cameraRotation;
            Iterator iterator = this.mEffects.iterator();

            while(iterator.hasNext()) {
                VideoEffect effect = (VideoEffect)iterator.next();
                // Effects that are not working are skipped for this frame but stay in the list.
                if (effect.isWorking()) {
                    effect.processFrame(frameInfo, eglBase, textureInfo);
                }
            }

        }
    }

    @Override
    public boolean isWorking() {
        synchronized(this.mEffects) {
            // Only checks that some effect is registered, not whether any of them reports working.
            return !this.mEffects.isEmpty();
        }
    }

    @Override
    public void release() {
        // Each effect is released but not removed, so the list still holds them afterwards.
        synchronized(this.mEffects) {
            Iterator iterator = this.mEffects.iterator();

            while(iterator.hasNext()) {
                VideoEffect effect = (VideoEffect)iterator.next();
                effect.release();
            }

        }
    }

    public void setCameraRotation(int cameraRotation) {
        this.cameraRotation = cameraRotation;
    }

    public void setExtraDeviceRotation(int extraDeviceRotation) {
        this.extraDeviceRotation = extraDeviceRotation;
    }

    public void setFrontFacing(boolean frontFacing) {
        this.mFrontFacing = frontFacing;
    }

    public void setWindowRotation(int windowRotation) {
        this.windowRotation = windowRotation;
    }
}
