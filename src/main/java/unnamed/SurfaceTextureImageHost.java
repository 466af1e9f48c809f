/*
 * Passes frames from a SurfaceTexture bound to an external OES texture to a listener, one frame at
 * a time. Frame-available events are handled on the command queue's handler thread. processFrame
 * latches the first frame and hands this host to the listener, while a frame arriving during that
 * time is only marked pending and is latched in releaseFrame. The texture is reference counted and
 * acquireTexture adds a reference; release drops both the texture and the SurfaceTexture.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;

import com.taobao.taopai.opengl.Matrix4;
import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.stage.DeviceImageHost;
import com.taobao.taopai.util.ThreadCompat;
import com.taobao.tixel.logging.Log;

public class SurfaceTextureImageHost extends DeviceImageHost implements SurfaceTexture.OnFrameAvailableListener {
    public static final String TAG = "SurfaceTextureImageHost";
    public final CommandQueue context;
    public RefCounted2<Texture> texture;
    public SurfaceTexture surfaceTexture;
    public final ValueConsumer4 listener;

    public int rotation;
    public long timestamp;

    public SurfaceTextureImageHost(CommandQueue context, ValueConsumer4 listener) {
        this.context = context;
        this.listener = listener;

        Texture texture = GlUtils.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        // The count starts at 1, the host's own share, which release gives up.
        this.texture = new RefCounted2<>(texture, Texture.FACTORY, 1);

        surfaceTexture = new SurfaceTexture(this.texture.value.textureId);
        // Passing the handler makes SurfaceTexture deliver frame callbacks through it.
        surfaceTexture.setOnFrameAvailableListener(this, context.handler);
    }

    @Override
    @NonNull
    public RefCounted2<Texture> acquireTexture() {
        RefCounted2<Texture> texture = this.texture;
        // Every caller receives the same shared object with its count raised by one.
        texture.refCount.incrementAndGet();
        return texture;
    }

    @Override
    public void onSizeChanged(int width, int height) {

    }

    public final void dispatchFrame() {
        processFrame();
    }

    // Frame states: 0 = idle, 1 = frame held, 2 = another frame pending
    public void releaseFrame() {
        // With a frame pending (mode 2), releasing latches it and stays at mode 1 without
        // notifying the listener again. From mode 1 it goes back to idle, and from mode 0 it does
        // nothing.
        switch (mode) {
            case 1:
                mode = 0;
                break;
            case 2:
                updateTexImage();
                mode = 1;
                break;
        }
    }

    public final void processFrame() {
        if (null == surfaceTexture) {
            return;
        }

        // Only the idle case notifies the listener. A second event while a frame is held just sets
        // mode 2, and a third before release is logged and dropped.
        switch (mode) {
            case 0:
                updateTexImage();
                mode = 1;
                // The mode is set before the listener runs, so a releaseFrame call made inside the
                // listener sees the held frame.
                listener.accept(this);
                break;
            case 1:
                mode = 2;
                break;
            case 2:
                Log.warn(TAG, "unexpected frame available event");
                break;
        }
    }

    public final void updateTexImage() {
        if (null == surfaceTexture) {
            return;
        }

        try {
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(transform);
            // The rotation is applied around the texture centre (0.5, 0.5) on top of the
            // SurfaceTexture's own transform, and skipped when it is 0.
            if (0 != this.rotation) {
                Matrix4.rotateAroundPoint(transform, 0, 0.5f, 0.5f, this.rotation);
            }
            this.timestamp = surfaceTexture.getTimestamp();
        } catch (Throwable ex) {
            Log.debug(TAG, "", ex);
        }
    }

    /** True while a latched frame is held (mode 1, or 2 with another pending). */
    public boolean isFrameAvailable() {
        return mode != 0;
    }

    public SurfaceTexture getSurfaceTexture() {
        return this.surfaceTexture;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void release() {
        // The null checks let release run more than once. After release, processFrame and
        // updateTexImage return early because surfaceTexture is null.
        if (this.texture != null) {
            this.texture.release();
            this.texture = null;
        }

        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
    }

    public void setRotation(int i) {
        this.rotation = i;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Process on the context's handler thread, posting there if called from another thread.
        if (ThreadCompat.isOnHandlerThread(this.context.handler))
            processFrame();
        else
            this.context.post(this::processFrame);
    }
}
