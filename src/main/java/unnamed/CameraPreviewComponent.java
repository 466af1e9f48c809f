package unnamed;

import android.graphics.Rect;
import java.util.concurrent.CountDownLatch;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.taobao.taopai.opengl.RenderOutput;
import com.taobao.taopai.stage.AbstractExtension;
import com.taobao.taopai.stage.ExtensionHost;

/**
 * Shows the compositor's frames in a SurfaceHolder's window or a TextureView (TexturePreviewTarget):
 * while the surface exists the host renders to an output made on it (at the surface's size), and
 * to no output once it is destroyed or the compositor stops. Output changes run on the GL queue.
 */
public class CameraPreviewComponent extends AbstractExtension implements SurfaceHolder.Callback {
    public final ExtensionHost host;
    public final CommandQueue glContext;
    public RenderOutput output;

    public CameraPreviewComponent(ExtensionHost host) {
        this.host = host;
        this.glContext = host.getGlContext();
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        holder.addCallback(this);
        Surface surface = holder.getSurface();
        if (surface != null && surface.isValid()) {
            Rect frame = holder.getSurfaceFrame();
            glContext.runOnQueue(() -> attach(surface, frame.width(), frame.height()));
        }
    }

    public void setPreviewTarget(TexturePreviewTarget target) {
        target.setListener((surface, width, height) -> glContext.runOnQueue(() -> {
            if (surface == null) {
                detach();
            } else {
                attach(surface, width, height);
            }
        }));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Surface surface = holder.getSurface();
        glContext.runOnQueue(() -> attach(surface, width, height));
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CountDownLatch done = new CountDownLatch(1);
        // A queue whose thread has quit takes no task, so there is nothing to wait for.
        if (!glContext.getHandler().post(() -> {
            try {
                detach();
            } finally {
                done.countDown();
            }
        })) {
            return;
        }
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStop() {
        detach();
    }

    public final void attach(Surface surface, int width, int height) {
        detach();
        output = glContext.capabilities.createRenderOutput(surface);
        host.renderTo(output, width, height);
    }

    public final void detach() {
        RenderOutput current = output;
        if (current == null) {
            return;
        }
        output = null;
        host.renderTo(null, 0, 0);
        current.close();
    }
}
