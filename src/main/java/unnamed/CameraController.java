/*
 * Declares the contract for a camera device used for preview, photo and video capture. Callers
 * give it a preview size and display surface, then start and stop it, and tune focus, zoom, flash,
 * white balance, HDR, mirroring and orientation. Implementations report opening, preview, closing
 * and errors through CameraListener, report focus attempts through FocusCallback, and hand frames
 * to the registered frame consumers. Several deprecated setters and queries remain alongside the
 * current ones.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.SurfaceHolder;

import com.taobao.taopai.media.ImageDescription;
import com.taobao.tixel.api.android.camera.PictureStrategy;
import com.taobao.tixel.api.media.ImageCaptureObserver;

import java.util.List;

public interface CameraController {
    void setPreviewSize(int w, int h);

    void setPreviewDisplay(final SurfaceHolder surfaceHolder);

    void start();

    void stop();

    void release();

    void reset();

    void setOrientation(int orientation);

    void setAutoWhiteBalance(boolean isAutouWhiteBalanceLock);

    /**
     * unlock focus
     */
    void unlockFocus();

    boolean isOpened();

    boolean isPreviewing();

    /**
     * The outcome is reported through the given callback rather than returned, and the callback
     * also receives this controller.
     */
    void focusAt(float x, float y, float size, FocusCallback callback);

    /**
     * 拍照图像描述
     */
    @NonNull
    ImageDescription getPhotoDescription();

    /**
     * 录像图像描述
     */
    @NonNull
    ImageDescription getVideoDescription();

    int getCameraId();

    CaptureParameters getFocusArea();

    List<Integer> getZoomSteps();

    /**
     * Callers must handle a null result, since the annotation allows it.
     */
    @Nullable
    JpegQualityControl getCapabilities();

    @Nullable
    CameraDescriptor getVideoRecorder();

    /**
     * Takes a DetectionResult listener, unlike the other listener setters, which take
     * FrameConsumer or CameraListener.
     */
    void setVideoListener(final DetectionResult listener);

    void setListener(@Nullable CameraListener listener);

    void setImageCaptureObserver(@Nullable ImageCaptureObserver observer);

    /**
     * 设置照片质量
     */
    @Deprecated
    void setPictureStrategy(@NonNull PictureStrategy strategy);

    void setZoom(int index);

    void setHdrEnabled(boolean isEnabled);

    void setFlashMode(int flashMode);

    void setMirrored(boolean mirrored);


    /**
     * Passes the controller along with the result, so one callback can serve several controllers.
     */
    interface FocusCallback {
        void onFocusResult(boolean result, CameraController controller);
    }

    /**
     * Every notification carries the controller, so one listener can tell several cameras apart.
     */
    interface CameraListener {
        void onOpened(CameraController controller);

        void onPreviewStarted(CameraController controller);

        void onPreviewStopped(CameraController controller);

        void onClosed(CameraController controller);

        /**
         * Errors arrive as an integer code together with a non-null exception.
         */
        void onError2(CameraController controller, int error, @NonNull Exception e);
    }

    /**
     * 录制配置描述
     *
     * @param config
     */
    @Deprecated
    void setRecordConfig(@NonNull RecordingConfig config);

    /**
     * 视频稳定
     *
     * @param isVideoStabilization
     */
    @Deprecated
    void setVideoStabilization(boolean isVideoStabilization);

    @Deprecated
    void setAutoFocus(boolean isAutouWhiteBalanceLock);

    /**
     * 相机支持可以变焦
     */
    @Deprecated
    boolean isZoomSupported();

    /**
     * @return {@code true} if flashlight is enabled.
     */
    @Deprecated
    boolean isFlashOn();

    /**
     * @return camera facing direction
     */
    @Deprecated
    int getFacing();

    /**
     * @return max zoom
     */
    @Deprecated
    int getMaxZoom();

    /**
     * Takes the same FrameConsumer type as setStateListener, which is not deprecated.
     */
    @Deprecated
    void setPreviewListener(final FrameConsumer listener);

    void setStateListener(final FrameConsumer listener);
}
