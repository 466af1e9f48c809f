/*
 * Stand-in for the tixel export pipeline's compositing node (the GL compositor that draws each
 * decoded frame, with the project's effects, into the encoder's input surface; the renderer is not
 * rebuilt). It sits between the decoder's texture queue and the encoder as a media node: it keeps
 * the output size, surface and pixel format it is given, latches each decoded frame on its command
 * queue so decoding goes on, and passes the end of stream down; it draws nothing into the encoder
 * surface.
 */
package unnamed;

import android.view.Surface;

import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.stage.AbstractCompositor;
import com.taobao.tixel.nle.DefaultProject;

public class DefaultCompositor extends CommandQueueNode implements MediaPort, Lifecycle4 {
    public final UnaryFunction<CommandQueue, AbstractCompositor> compositorFactory;
    public final DefaultProject project;
    public final ExportCallbacks reporter;
    public final int shardMask;

    public int width;
    public int height;
    public Surface outputSurface;
    public int pixelFormat = -1;
    public SurfaceTransformSource source;
    public Lifecycle4 sink;
    public long frameCount;

    public DefaultCompositor(MediaNodeHost host, CommandQueue queue,
            UnaryFunction<CommandQueue, AbstractCompositor> compositorFactory,
            DefaultProject project, ExportCallbacks reporter, int shardMask) {
        super(host, queue, 0);
        this.compositorFactory = compositorFactory;
        this.project = project;
        this.reporter = reporter;
        this.shardMask = shardMask;
    }

    public DefaultCompositor setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public DefaultCompositor setOutputSurface(Surface surface) {
        this.outputSurface = surface;
        return this;
    }

    public DefaultCompositor setPixelFormat(int pixelFormat) {
        this.pixelFormat = pixelFormat;
        return this;
    }

    @Override
    public int validateConnection() {
        return null == source ? -1 : 0;
    }

    @Override
    public void createTexture() {
        host.onPrepared(0);
    }

    @Override
    public void onSampleAvailable(BaseListener from) {
        requestWakeUp();
    }

    /** Latches the next decoded frame (isEnabled), which lets the texture queue release another. */
    @Override
    public void onEvent(int what, int arg1, Object arg2) {
        if (null != source && source.isEnabled()) {
            ++frameCount;
        }
    }

    @Override
    public void onEndOfStream(int port) {
        host.onStatusChanged(0);
    }

    @Override
    public Lifecycle4 getInputPort(int port) {
        return 0 == port ? this : null;
    }

    @Override
    public void setInputBuffer(int port, BaseListener buffer) {
        if (0 == port) {
            source = (SurfaceTransformSource) buffer;
        }
    }

    @Override
    public void setOutputPort(int port, Lifecycle4 input) {
        if (0 == port) {
            sink = input;
        }
    }
}
