package unnamed;

import android.hardware.Camera;

import com.taobao.taopai.camera.v1.CameraCompat1;
import com.taobao.tixel.android.camera.StreamConfigurationMapCompat;

import java.util.List;

/**
 * What a camera-1 device offers and how it is set: first its facing and sensor orientation (from
 * Camera.CameraInfo), then, once the device has been opened, its parameters as read then. Sizes
 * are {width, height}; previewSize is the element of previewSizes it equals, so callers find its
 * index by reference. Focus modes are the CameraMetadata numbers CameraCompat1.toFocusMode maps.
 * previewSizeCounts (max zoom) and previewSizeFilters (zoom ratios) per preview size start empty
 * and are filled by the device as it meets each size. As the device's descriptor
 * (Camera1Impl.getVideoRecorder) it answers CameraInfo's keys: 1 zoom, 3 facing, 5 the preview and
 * picture sizes as a stream configuration map (none before the parameters were read).
 */
public class CameraParamsSnapshot implements CameraDescriptor {
    public final int cameraId;
    public final int facing;
    public final int orientation;

    public final boolean flattened;

    public int[][] previewSizes;
    public int[] previewSizeCounts;
    public int[][] previewSizeFilters;
    public int[] previewSize;
    public int previewFormat;
    public int previewFrameRate;
    public int[] currentFpsRange;
    public int[] pictureSize;
    public int pictureFormat;
    public int jpegQuality;
    public int jpegThumbnailQuality;
    public int[] jpegThumbnailSize;
    public int focusMode;
    public int[] focusModes;
    public int maxFocusAreas;
    public int maxMeteringAreas;
    public boolean zoomSupported;
    public boolean smoothZoomSupported;
    public boolean videoStabilizationSupported;

    public CameraParamsSnapshot(int cameraId, Camera.CameraInfo info) {
        this.cameraId = cameraId;
        this.facing = info.facing;
        this.orientation = info.orientation;
        this.flattened = false;
    }

    public CameraParamsSnapshot(CameraParamsSnapshot base, Camera.Parameters params) {
        this.cameraId = base.cameraId;
        this.facing = base.facing;
        this.orientation = base.orientation;
        this.flattened = true;

        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        int count = sizes == null ? 0 : sizes.size();
        previewSizes = new int[count][];
        for (int i = 0; i < count; i++) {
            previewSizes[i] = new int[]{sizes.get(i).width, sizes.get(i).height};
        }
        previewSizeCounts = new int[count];
        previewSizeFilters = new int[count][];
        int[] current = toArray(params.getPreviewSize());
        previewSize = current;
        for (int[] size : previewSizes) {
            if (current != null && size[0] == current[0] && size[1] == current[1]) {
                previewSize = size;
                break;
            }
        }
        previewFormat = params.getPreviewFormat();
        previewFrameRate = params.getPreviewFrameRate();
        currentFpsRange = new int[2];
        params.getPreviewFpsRange(currentFpsRange);
        pictureSize = toArray(params.getPictureSize());
        pictureFormat = params.getPictureFormat();
        jpegQuality = params.getJpegQuality();
        jpegThumbnailQuality = params.getJpegThumbnailQuality();
        jpegThumbnailSize = toArray(params.getJpegThumbnailSize());
        focusMode = toFocusModeNumber(params.getFocusMode());
        List<String> modes = params.getSupportedFocusModes();
        focusModes = new int[modes == null ? 0 : modes.size()];
        for (int i = 0; i < focusModes.length; i++) {
            focusModes[i] = toFocusModeNumber(modes.get(i));
        }
        maxFocusAreas = params.getMaxNumFocusAreas();
        maxMeteringAreas = params.getMaxNumMeteringAreas();
        zoomSupported = params.isZoomSupported();
        smoothZoomSupported = params.isSmoothZoomSupported();
        videoStabilizationSupported = params.isVideoStabilizationSupported();
    }

    @Override
    public Object get(int key) {
        switch (key) {
            case CameraInfo.KEY_LENS_FACING:
                return facing;
            case CameraInfo.KEY_STREAM_CONFIGURATION_MAP:
                return flattened ? new Configurations(this) : null;
            default:
                return null;
        }
    }

    @Override
    public boolean has(int key) {
        return key == CameraInfo.KEY_ZOOM ? zoomSupported : get(key) != null;
    }

    /** A camera-1 device's outputs: preview frames in its preview sizes, pictures in the picture size. */
    public static final class Configurations extends StreamConfigurationMapCompat {
        public final CameraParamsSnapshot params;

        public Configurations(CameraParamsSnapshot params) {
            this.params = params;
        }

        @Override
        public int[] getOutputFormats() {
            return new int[]{params.previewFormat, params.pictureFormat};
        }

        @Override
        public int[][] getHighResOutputSizes(int format) {
            return null;
        }

        @Override
        public int[][] getOutputSizes(int format) {
            if (format == params.previewFormat) {
                return params.previewSizes;
            }
            return format == params.pictureFormat && params.pictureSize != null ? new int[][]{params.pictureSize} : null;
        }

        /** Surfaces (a SurfaceTexture, a holder) take the preview frames. */
        @Override
        public int[][] getOutputSizesForClass(Class<?> surfaceClass) {
            return params.previewSizes;
        }
    }

    /** True until the device's parameters have been read into a snapshot. */
    public boolean hasNoFlattenedParams() {
        return !flattened;
    }

    private static int[] toArray(Camera.Size size) {
        return size == null ? null : new int[]{size.width, size.height};
    }

    /** The CameraMetadata number CameraCompat1.toFocusMode maps to this camera-1 mode, or -1. */
    private static int toFocusModeNumber(String mode) {
        for (int i = 0; i <= 5; i++) {
            String name = CameraCompat1.toFocusMode(i);
            if (name != null && name.equals(mode)) {
                return i;
            }
        }
        return -1;
    }
}
