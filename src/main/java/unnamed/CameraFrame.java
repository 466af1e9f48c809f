package unnamed;

import com.taobao.taopai.media.ImageDescription;
import com.taobao.tixel.graphics.OrientationSupport;

/**
 * One camera image: a preview buffer, an android.media.Image or a taken picture's bytes, with the
 * size and EXIF orientation it was taken with. Each holder releases it once; the last release hands
 * it back to its owner (the buffer pool, the image reader or a recycler).
 */
public class CameraFrame<T> extends RefCounted2<T> {
    /** The frame's content, the same object as value. */
    public final T data;
    /** Capture time in nanoseconds. */
    public long timestamp;
    public int width;
    public int height;
    /** EXIF orientation code (OrientationSupport); 1 is as taken. */
    public int rotation = OrientationSupport.ORIENTATION_NORMAL;
    /** Pixels from one row to the next: the width plus the stream's padding. */
    public int rowStride;

    public CameraFrame(T data, ReleaseCallback<T> owner) {
        super(data, owner);
        this.data = data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return rotation;
    }

    public int getRowStride() {
        return rowStride;
    }

    /** Takes the size, padding and orientation of the stream the frame came from. */
    public void setDescription(ImageDescription description) {
        width = description.width;
        height = description.height;
        rowStride = description.width + description.padding;
        rotation = description.orientation;
    }

    /**
     * For a taken picture: the stream's size, and its orientation turned further by the device's
     * rotation in degrees.
     */
    public void configureOrientation(ImageDescription description, int deviceRotation) {
        setDescription(description);
        rotation = OrientationSupport.composeOrientation(description.orientation,
                OrientationSupport.degreesToOrientation(deviceRotation));
    }
}
