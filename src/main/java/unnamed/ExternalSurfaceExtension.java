package unnamed;

import java.util.function.Consumer;

import android.view.Surface;

import com.taobao.taopai.opengl.RenderOutput;
import com.taobao.taopai.stage.AbstractExtension;
import com.taobao.taopai.stage.ExtensionHost;
import com.taobao.taopai.stage.ExternalImageHost;
import com.taobao.taopai.stage.ScheduleData;
import com.taobao.taopai.util.ThreadCompat;

/**
 * Extension for an ExtensionHost that renders into an external Surface. setSurface stores the
 * surface and its size; s later registers imageHost with the host, creates a RenderOutput for that
 * surface and hands it over with the size; t unregisters and closes it; v passes this extension to
 * the ready listener. setSurface therefore has to come before s, and s before t. The setters for
 * timestamp, texture matrix and surface each first pass the host context's handler to
 * ThreadCompat.g.
 */
public class ExternalSurfaceExtension extends AbstractExtension {
    public final ExternalImageHost imageHost = new ExternalImageHost();
    public final ScheduleData scheduleData = new ScheduleData();
    /**
     * Taken once from host.b() at construction; supplies the handler and the capabilities used to
     * create the output.
     */
    public final CommandQueue hostContext;
    public int width;
    public int height;
    public Consumer<ExternalSurfaceExtension> readyListener;
    public Surface surface;
    public RenderOutput renderOutput;
    public final ExtensionHost host;

    public ExternalSurfaceExtension(ExtensionHost host) {
        this.host = host;
        this.hostContext = host.b();
    }

    public void setTimestamp(float timestamp) {
        ThreadCompat.g(this.hostContext.handler);
        ScheduleData scheduleData = this.scheduleData;
        // One ScheduleData object is reused: its timestamp is overwritten in place and then passed
        // to host.h.
        scheduleData.a = timestamp;
        this.host.h(scheduleData);
    }

    public void setTextureMatrix(int rotation, int rotationNext, float[] transform) {
        ThreadCompat.g(this.hostContext.handler);
        this.imageHost.h(rotation, rotationNext, transform);
    }

    public void setReadyListener(Consumer<ExternalSurfaceExtension> readyListener) {
        this.readyListener = readyListener;
    }

    public void setSurface(Surface surface, int width, int height) {
        ThreadCompat.g(this.hostContext.handler);
        this.surface = surface;
        this.width = width;
        this.height = height;
    }

    @Override
    public void s() {
        this.host.l(this.imageHost);
        // Uses the surface last given to setSurface, so calling this first leaves it holding
        // whatever surface was set before.
        RenderOutput renderOutputCreateRenderOutput = this.hostContext.capabilities.createRenderOutput(this.surface);
        this.renderOutput = renderOutputCreateRenderOutput;
        this.host.k(renderOutputCreateRenderOutput, this.width, this.height);
    }

    @Override
    public void t() {
        this.host.l(null);
        // renderOutput is set only in s, so calling this before s throws NullPointerException.
        this.renderOutput.close();
    }

    @Override
    public void v() {
        // A null listener is allowed and just means no notice.
        Consumer<ExternalSurfaceExtension> cameraReporter = this.readyListener;
        if (cameraReporter != null) {
            cameraReporter.accept(this);
        }
    }
}
