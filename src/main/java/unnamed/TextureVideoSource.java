/*
 * A media-graph node that draws incoming textures onto an output Surface with OpenGL ES. The
 * constructor builds a textured-quad shader program and a renderer with identity uniforms.
 * setSourceInfo, setOutputSize, setSurface, setDownstream and output port 0 must all be set before
 * start, though validateConfiguration checks only downstream, surface and port. doStart combines
 * the source matrix with two Matrix4.h matrices into the first uniform, opens the render output
 * and dispatches this node downstream, and doStop closes the output and dispatches null. Frames
 * from onTextureReady are drawn on this node's queue, after waiting on a fence when they come from
 * another queue, and each texture is released whether it is drawn or dropped.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import com.taobao.taopai.media.MediaGraphicSupport;
import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.opengl.Matrix4;
import com.taobao.taopai.opengl.OutputSpec;
import com.taobao.taopai.opengl.PipelineBuilder;
import com.taobao.taopai.opengl.RenderOutput;
import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.util.BufferUtil;
import com.taobao.tixel.logging.Log;

import java.nio.ByteBuffer;

public class TextureVideoSource extends BaseMediaNode
implements TextureListener, BaseListener
{
    public static final String TAG = "TextureVideoSource";

    /**
     * Allocated from texturePool in the constructor and set as the renderer's input.
     */
    public final RenderOutput2 inputTexture;

    public final PipelineFactory texturePool;
    public final GlRenderer renderer;

    /**
     * Non-null only between doStart and doStop, and renderFrame drops frames while it is null.
     */
    public OutputSpec outputSpec;
    public Surface surface;

    public HostedExtension downstream;

    /**
     * Set only through port 0 and required by validateConfiguration.
     */
    public Lifecycle4 sourcePort;

    public int viewportWidth;

    public int viewportHeight;

    /**
     * Read by doStart, so setSourceInfo must run first.
     */
    public float[] sourceMatrix;
    public int sourceWidth;
    public int sourceHeight;

    /**
     * Once onSourceEnded sets it, renderFrame drops every later frame, and nothing in this class
     * clears it.
     */
    public boolean ended;

    public TextureVideoSource(MediaNodeHost host, CommandQueue commandQueue, Context context) {
        super(host, commandQueue, 0);

        final AssetManager assets = context.getAssets();
        final AssetShaderSource shaderSource = new AssetShaderSource(assets);
        final PipelineBuilder programBuilder = new PipelineBuilder();
        programBuilder.a.add("Texture2D.vsh");
        programBuilder.b.add("Texture2D.fsh");
        // The 4 * 4 and 4 * 2 arguments are byte counts for four and two floats, consistent with
        // interleaved vertices holding a position and then a texture coordinate.
        programBuilder.a("aPosition", 0, 2, GLES20.GL_FLOAT, 4 * 4, 0);
        programBuilder.a("aTexCoord", 1, 2, GLES20.GL_FLOAT, 4 * 4, 4 * 2);
        programBuilder.c(0, GLES20.GL_TEXTURE_2D, "sImage");
        programBuilder.e(0, "uMVP", GLES20.GL_FLOAT_MAT4, 1, 0);

        // uMatrixImage is registered as a mat4 at offset 64, right after uMVP at offset 0. 64 is
        // 16 floats of 4 bytes, which matches the 32-float uniform buffers built below.
        final GlShaderProgram program = programBuilder
                .f("uMatrixImage", GLES20.GL_FLOAT_MAT4, 1, 64)
                .h(commandQueue, shaderSource);
        renderer = new GlRenderer(commandQueue, program);

        // Two 4x4 identity matrices, one per matrix uniform, so the renderer has valid uniforms
        // before doStart replaces them.
        final float data[] = new float[] {
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1,
            /* identity */
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1
        };
        final ByteBuffer transform = BufferUtil.c(data, 0, data.length);
        renderer.setUniforms(transform);

        this.texturePool = new PipelineFactory(commandQueue, null);
        inputTexture = texturePool.createBuffer(MediaGraphicSupport.a());
        renderer.setInput(inputTexture);
        renderer.setMode(RenderFlags.DEFAULT);
    }

    @Override
    public void doStart() {
        // 48 floats hold three 4x4 matrices: slot 0 for the result, slot 16 for scratch and slot
        // 32 for an intermediate product.
        final float[] data = new float[4 * 3 * 4];

        // source to viewport transform, stored in data[0..16]
        Matrix4.b(data, 0, sourceMatrix, 0);
        // multiplyMM computes lhs times rhs, so slot 32 becomes sourceMatrix times this
        // source-size matrix. This must happen before slot 0 is overwritten below.
        Matrix4.h(data, 16, -1.0F, 1.0F, 1.0F, -1.0F, 0.0F, 0.0F, sourceWidth, sourceHeight);
        Matrix.multiplyMM(data, 32, data, 0, data, 16);

        // Slot 16 is reused for the viewport-size matrix, and slot 0 becomes it times slot 32. The
        // final transform is the viewport matrix times sourceMatrix times the source-size matrix.
        Matrix4.h(data, 16, 0, 0, viewportWidth, viewportHeight, -1.0F, 1.0F, 1.0F, -1.0F);
        Matrix.multiplyMM(data, 0, data, 16, data, 32);

        /* image space transformation */
        Matrix.setIdentityM(data, 16);

        // Only 32 floats are uploaded: the combined transform in slot 0 and the identity image
        // matrix in slot 16, while slot 32 stays scratch.
        final ByteBuffer transform = BufferUtil.c(data, 0, 32);
        renderer.setUniforms(transform);

        this.outputSpec = new OutputSpec();
        // Uses the surface from setSurface, which validateConfiguration requires to be present.
        outputSpec.a = queue.capabilities.createOutput(this.surface);
        outputSpec.a(0, 0, viewportWidth, viewportHeight);
        outputSpec.f = 0;
        // Dispatches this node only after the output exists, so frames drawn from then on have a
        // target.
        this.downstream.dispatchEvent(this);
    }

    @Override
    public void doStop() {
        // The guard lets doStop run even when no output was created.
        if (null != this.outputSpec) {
            this.outputSpec.a.close();
        }
        outputSpec = null;
        // Dispatches null, the counterpart of dispatching this in doStart.
        this.downstream.dispatchEvent(null);
    }

    @Override
    public BaseListener getOutputBuffer(int index) {
        // Only port 0 exists, and any other index yields null.
        if (0 == index) {
            return this;
        } else {
            return null;
        }
    }

    /**
     * The matrix array is stored without copying, so later changes by the caller affect the next
     * doStart.
     */
    public void setSourceInfo(int sourceWidth, int sourceHeight, @NonNull float[] sourceMatrix) {
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.sourceMatrix = sourceMatrix;
    }

    public void setOutputSize(int width, int height) {
        this.viewportWidth = width;
        this.viewportHeight = height;
    }

    public void setSurface(@NonNull final Surface surface) {
        this.surface = surface;
    }

    @Override
    public int validateConfiguration() {
        // Returns -1 at the first missing link and 0 when downstream, surface and source port are
        // all set. Sizes and the source matrix are not checked.
        if (null == this.downstream || null == this.surface) {
            Log.j(TAG, "Node(%d, %s): missing video source or surface", host.a(), host.c());
            return -1;
        }

        if (null == this.sourcePort) {
            Log.j(TAG, "Node(%d, %s): missing source port link", host.a(), host.c());
            return -1;
        }

        return 0;
    }

    public void setDownstream(HostedExtension downstream) {
        this.downstream = downstream;
    }

    @Override
    public void setOutputPort(int portId, Lifecycle4 outputPort) {
        if (0 == portId) {
            this.sourcePort = outputPort;
        } else {
            ErrorReporter3.fail();
        }
    }

    @Override
    public void onSourceEnded(int sourceNodeId) {
        // Sets ended before notifying the host through d(0), so renderFrame drops any frame that
        // arrives afterwards.
        ended = true;
        host.d(0);
    }

    @Override
    public void onTextureReady(final CommandQueue commandQueue, @NonNull final RefCounted2<Texture> texture, final long textureTimeUs) {
        // A texture produced on this node's own queue is drawn at once. Otherwise a fence is
        // created on the producer's queue and glFlush submits the producer's commands, so the
        // fence can signal while the draw waits on it here.
        if (commandQueue == queue) {
            renderFrame(texture, null, textureTimeUs);
        } else {
            final FrameWriter writeWaiter = commandQueue.createFence();
            GLES20.glFlush();

            queue.post(() -> {
                renderFrame(texture, writeWaiter, textureTimeUs);
            });
        }
    }

    public final void renderFrame(@NonNull final RefCounted2<Texture> texture, final FrameWriter writeWaiter, final long presentationTimeUs) {
        // Dropped frames still release the texture reference and close any fence, so neither is
        // held.
        if (null == outputSpec || ended) {
            texture.release();
            if (null != writeWaiter) {
                writeWaiter.close();
            }
            return;
        }

        if (null != writeWaiter) {
            // Waits on this queue for the producer's writes before sampling, then closes the
            // fence, which is used only once.
            writeWaiter.waitOn(queue);
            writeWaiter.close();
        }

        final RenderOutput renderTarget = outputSpec.a;
        // The render target receives the frame's presentation time before anything is drawn.
        renderTarget.o(presentationTimeUs);

        // An invalid texture id is only logged, and drawing still goes ahead.
        if (!GLES20.glIsTexture(texture.value.a)) {
            Log.f(TAG, "invalid texture: %d", texture.value.a);
        }

        renderer.setTexture(0, texture.value);

        queue.present(renderTarget);

        renderer.draw(this.outputSpec);
        // The texture reference is released right after draw is issued and before the target is
        // rendered and GlRenderer.resetState runs.
        texture.release();

        queue.render(renderTarget);
        GlRenderer.resetState();
    }
}
