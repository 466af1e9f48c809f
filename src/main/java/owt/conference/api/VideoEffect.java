package owt.conference.api;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.SurfaceTextureHelper;

import android.annotation.NonNull;

/**
 * Basic Video Effect Interface that is useful when processing customized frame capture
 * implementation like Camera Capturer. It resides in the capture pipeline and deliver RGB frames
 * for implementations. After finishing the operations, used RGB texture handle needs to be updated
 * because that this handle would be used for further rendering actions.
 */
public interface VideoEffect {

    /**
     * Filter order.
     *
     * @return Return order of the filter.
     */
    int getOrder();

    /**
     * Return whether effect is working.
     *
     * @return Return isWorking status.
     */
    boolean isWorking();

    /**
     * Release operations for effect. Sometimes underline texture memory resides in the effect
     * pipeline. For not causing leak, release operations needs to be done.
     */
    void release();

    /**
     * Process newly generated frame information for user defined processing operations.
     *
     * @param frame   New frame information.
     * @param eglBase EGL main thread.
     * @param buffer  Current texture of the frame.
     */
    void processFrame(@NonNull FrameInfo frame, EglBase eglBase, SurfaceTextureHelper.TextureInfo
            buffer);

    /**
     * Pause or enable certain effect.
     *
     * @param enable Whether effect is enabled.
     */
    void setEnabled(boolean enable);

    /**
     * When current effect is added into capture, deliver this capturer object to implementation for
     * enabling capability to continue operations without available capturer handle. After direct
     * capturer operations, <i>updateTexture()</i> method needs to be called.
     *
     * @param capturer Capture object that current effect are inserted in.
     * @see #processFrame(FrameInfo, EglBase, SurfaceTextureHelper.TextureInfo)
     */
    void onAttached(final ICameraVideoCapture capturer);

    /**
     * Basic frame information needs to be used for provide extra information.
     * Frame rotation would be indicated as the frame is actually displayed on the screen. 0
     * degrees implies that the frame is in its natural orientation. If rotated with 270 degree,
     * the frame appears in portrait orientation meaning the image would need to be rotated 270
     * degree clockwise in order for it to appear correctly on the screen.
     * Mirror indicates if frames are horizontally flipped. 'true' is horizontally flipped.
     */
    class FrameInfo {
        /**
         * Fields have no initializers. A fresh FrameInfo therefore has rotation 0, cameraRotation 0 and
         * mirrored false, which describes a frame in natural orientation and not flipped.
         */
        public int rotation;
        /**
         * The camera sensor's rotation in degrees (the pipeline sets it from its camera session);
         * with rotation it makes the frame's whole turn.
         */
        public int cameraRotation;
        /**
         * The value true means the frame is already flipped horizontally. Effects that draw text
         * or shapes must account for this.
         */
        public boolean mirrored;
    }
}
