package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.taobao.taopai.stage.AbstractExtension;
import com.taobao.taopai.stage.DataHost;
import com.taobao.taopai.stage.ExtensionHost;
import com.taobao.taopai.stage.TextureImageHost;
import com.taobao.taopai.stage.content.LayoutBuffer;
import com.taobao.tixel.vision.VisionWorker;

/**
 * The still-image stage of a worker compositor (SessionFactory.createWorkerCompositor, through
 * VisionHostFactory): the picture set with setInputImage (cropped) is what the compositor draws,
 * and, with a vision worker, it is also handed to the worker; the worker's result is the data the
 * compositor's effects read, and each new image or result asks the compositor to draw again.
 */
public class VisionWorkerStage extends AbstractExtension {
    public static final RefCounted2.ReleaseCallback<Bitmap> KEEP_BITMAP = (frame, remaining) -> {
        // the picture belongs to the caller
    };

    public final ExtensionHost host;
    public final VisionWorker worker;
    public final TextureImageHost imageHost = new TextureImageHost();
    public final DataHost dataHost = new DataHost();

    public VisionWorkerStage(ExtensionHost host, VisionWorker worker) {
        this.host = host;
        this.worker = worker;
        if (null != worker) {
            worker.setResultCallback(this::onResult);
        }
    }

    /**
     * The picture's image host and the worker's data are bound to the compositor only once a
     * picture is set (setInputImage), so a compositor that draws camera frames keeps its own image
     * and does not wait on data that no picture will bring.
     */
    public boolean bound;

    public final void bindInput() {
        if (bound) {
            return;
        }
        bound = true;
        host.registerImageHost(imageHost);
        if (null != worker) {
            host.bindData(dataHost);
        }
    }

    /**
     * The picture to draw, its rotation (passed to the worker) and the part of it to use (null: all
     * of it).
     */
    public void setInputImage(Bitmap image, int rotation, Rect crop) {
        host.getGlContext().post(() -> {
            bindInput();
            imageHost.uploadBitmap(image, crop);
            host.invalidate();
        });
        if (null != worker && null != image) {
            CameraFrame<Bitmap> frame = new CameraFrame<>(image, KEEP_BITMAP);
            frame.width = image.getWidth();
            frame.height = image.getHeight();
            frame.rotation = rotation;
            worker.setRotation(rotation);
            worker.submitFrame(frame, null);
        }
    }

    public final void onResult(LayoutBuffer result, long timestamp) {
        host.getGlContext().post(() -> {
            dataHost.setContent(result, timestamp);
            host.invalidate();
        });
    }

    @Override
    public void onStop() {
        if (null != worker) {
            worker.requestRelease();
        }
        host.getGlContext().post(imageHost::recycle);
    }
}
