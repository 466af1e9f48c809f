/*
 * Media pipeline node that exposes an ImageReader surface for upstream rendering and hands the
 * frames on as Images. After configure sets size, format and queue depth, start creates the reader
 * once and checks that both ports are connected. Each frame arrival notifies inputPort with this
 * node as the source, and frames are taken out through acquireImage. outstandingCount, guarded by
 * the object lock, rises in release and falls in acquireImage, gating isReady and the
 * requestSample calls on outputPort. Once onValueChanged sets flushing, the host is sent status 0
 * as soon as the count is zero.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaFormat;
import android.os.Handler;
import android.view.Surface;

import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.tixel.android.media.MediaFormatSupport;
import com.taobao.tixel.logging.Log;
import com.taobao.tixel.math.MathUtil;

import java.io.IOException;

public class SurfaceToImageNode extends AbstractMediaNode implements PlaybackControl, ImageInputPort<Image> {
    public static final String TAG="SurfaceToImage";

    /**
     * Upper bound for outstandingCount in isReady and acquireImage; the one-argument constructor
     * sets it to 1.
     */
    public final int maxOutstanding;
    public Surface surface;
    public int outstandingCount = 0;
    public MediaPort inputPort;
    public SampleQueue outputPort;
    /**
     * Set by onValueChanged; from then on, each releaseIfIdle call checks whether the node can
     * report idle.
     */
    public boolean flushing;
    public ImageReader imageReader;
    public int width;
    public int height;
    public int pixelFormat;
    public int maxImages;

    public SurfaceToImageNode(MediaNodeHost host) {
        this(host, 1);
    }

    public SurfaceToImageNode(MediaNodeHost host, int maxOutstanding) {
        super(host);

        this.maxOutstanding = maxOutstanding;
    }

    @Override
    public synchronized void onValueChanged(int value) {
        flushing = true;

        releaseIfIdle();
    }

    public final void notifyImageAvailable(ImageReader reader) {
        this.onImageAvailable(reader);
    }

    @Override
    public void setOutputPort(int channel, Lifecycle4 port) {
        // Only channel 0 exists; the port given for it becomes inputPort, which receives
        // frame-available notifications.
        if (0 == channel) {
            inputPort = (MediaPort) port;
        } else {
            ErrorReporter3.report();
        }
    }

    /**
     * Both callers hold the object lock when they call this, so outstandingCount is read
     * consistently.
     */
    public final void releaseIfIdle() {
        if (flushing) {
            if (outstandingCount == 0) {
                host.onStatusChanged(0);
            } else {
                Log.infoFormat(TAG, "Node(%d, %s): outstanding image count: %d", host.getNodeId(), host.getLabel(), outstandingCount);
            }
        }
    }

    public void configure(int pixelFormat, int width, int height, int maxImages) throws IllegalArgumentException {
        // Zero width or height, or any pixel format other than 25, goes to DecodeFailure.raise and
        // stores nothing, so an earlier successful configuration is kept.
        if (0 == width || 0 == height || 25 != pixelFormat) {
            DecodeFailure.raise();
        } else {
            this.pixelFormat = pixelFormat;
            this.width = width;
            this.height = height;
            this.maxImages = maxImages;
        }
    }

    /**
     * Missing keys default to 0, which configure then rejects.
     */
    public void configureFromFormat(MediaFormat format, int maxImages) {
        this.configure(
            MediaFormatSupport.getInteger(format, "ff-pixel-format", 0),
            MediaFormatSupport.getInteger(format, MediaFormat.KEY_WIDTH, 0),
            MediaFormatSupport.getInteger(format, MediaFormat.KEY_HEIGHT, 0),
            maxImages);
    }

    public Surface getSurface() {
        return this.surface;
    }

    @Override
    public void prepare2() {
    }

    @Override
    @SuppressLint("WrongConstant")
    public int start() {
        // Zero width or height means configure never succeeded.
        if (0 == width || 0 == height) {
            Log.warnFormat(TAG, "Node(%d, %s): not configured", host.getNodeId(), host.getLabel());
            return -1;
        }

        // The reader is created only once, so a later configure call with new sizes does not
        // resize it.
        if (null == imageReader) {
            // Height is scaled by 3/2 with integer division, for example 720 becomes 1080 rows;
            // the width passes through MathUtil.alignUp with 4 and is then divided by 4.
            imageReader = ImageReader.newInstance(MathUtil.alignUp(width, 4) / 4, height * 3 / 2, 1, maxImages);
            // A Handler created without arguments uses the calling thread's Looper, so start must
            // run on a thread that has one, and callbacks arrive on that thread.
            imageReader.setOnImageAvailableListener(this::onImageAvailable, new Handler());
            surface = imageReader.getSurface();
        }

        // Ports are checked only after the reader exists, so getSurface returns a surface even
        // when this returns -1.
        if (null == outputPort || null == inputPort) {
            Log.warnFormat(TAG, "Node(%d, %s): port not connected", host.getNodeId(), host.getLabel());
            return -1;
        }

        return 0;
    }

    @Override
    public int stop() {
        return 0;
    }

    @Override
    public PlaybackControl getInputPort(int channel) {
        if (0 == channel) {
            return this;
        }

        return null;
    }

    @Override
    public synchronized boolean isReady() {
        return outstandingCount < maxOutstanding;
    }

    @Override
    public synchronized void release() {
        // Counts one more expected frame; a matching decrement happens when acquireImage returns
        // an image.
        ++outstandingCount;
    }

    @Override
    public BaseListener getOutputBuffer(int channel) {
        if (0 == channel) {
            return this;
        }

        return null;
    }

    @Override
    public void setInputBuffer(int channel, BaseListener buffer) {
        if (0 == channel) {
            // The buffer given for channel 0 becomes outputPort, which acquireImage asks for more
            // samples.
            outputPort = (SampleQueue) buffer;
        } else {
            ErrorReporter3.report();
        }
    }

    public final void onImageAvailable(ImageReader reader) {
        inputPort.onSampleAvailable(this);
    }

    @Override
    public void close() throws IOException {
        // Nulling the reader makes acquireImage return null afterwards and lets a later start
        // build a new one.
        if (null != imageReader) {
            imageReader.close();
            imageReader = null;
        }
    }

    @Override
    public Image acquireImage() {
        final Image image;
        synchronized (this) {
            if (null == imageReader) {
                return null;
            }

            try {
                // Failures from the reader are logged and give null, with outstandingCount
                // unchanged.
                image = imageReader.acquireNextImage();
            } catch (Throwable exception) {
                Log.errorFormatWithThrowable(TAG, exception, "Node(%d, %s)", host.getNodeId(), host.getLabel());

                return null;
            }
        }

        // A null image leaves outstandingCount untouched.
        if (null != image) {
            synchronized (this) {
                --outstandingCount;

                // Example: with maxOutstanding 1 and a count of 1, the decrement gives 0, which is
                // below 1, so one more sample is requested.
                if (outstandingCount < maxOutstanding) {
                    outputPort.requestSample();
                }

                releaseIfIdle();
            }
        }

        return image;
    }
}
