/*
 * Stand-in for the tixel export pipeline's compositing node (the GL compositor that draws each
 * decoded frame, with the project's effects, into the encoder's input surface; the renderer is not
 * rebuilt). It sits between the decoder's texture queue and the encoder as a media node: it keeps
 * the output size, surface and pixel format it is given, latches each decoded frame on its command
 * queue and copies it as it is (no effects, filters, stickers or text) into the encoder surface,
 * stamped with the frame's time, and passes the end of stream down.
 */
package unnamed;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import com.taobao.taopai.opengl.RenderOutput;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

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
    public RenderOutput output;
    public int program;
    private int textureUniform;
    private int texMatrixUniform;

    public static final String VERTEX_SHADER =
        "attribute vec4 aPosition;\n"
        + "attribute vec4 aTexCoord;\n"
        + "uniform mat4 uTexMatrix;\n"
        + "varying vec2 vTexCoord;\n"
        + "void main() {\n"
        + "  gl_Position = aPosition;\n"
        + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
        + "}\n";
    public static final String FRAGMENT_SHADER =
        "#extension GL_OES_EGL_image_external : require\n"
        + "precision mediump float;\n"
        + "varying vec2 vTexCoord;\n"
        + "uniform samplerExternalOES sTexture;\n"
        + "void main() {\n"
        + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
        + "}\n";
    /** A full-frame strip: x, y, then s, t. */
    public static final FloatBuffer QUAD = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder())
        .asFloatBuffer().put(new float[]{-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1});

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
        program = createProgram();
        textureUniform = GLES20.glGetUniformLocation(program, "sTexture");
        texMatrixUniform = GLES20.glGetUniformLocation(program, "uTexMatrix");
        host.onPrepared(0);
    }

    public static int createProgram() {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glBindAttribLocation(program, 0, "aPosition");
        GLES20.glBindAttribLocation(program, 1, "aTexCoord");
        GLES20.glLinkProgram(program);
        return program;
    }

    public static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /** Copies the latched frame into the encoder surface, stamped with the frame's time. */
    public final void drawFrame() {
        if (null == outputSurface || !(source instanceof DecoderTextureQueue)) {
            return;
        }
        if (null == output) {
            output = queue.capabilities.createRenderOutput(outputSurface);
        }
        queue.present(output);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, ((DecoderTextureQueue) source).textureId);
        GLES20.glUniform1i(textureUniform, 0);
        GLES20.glUniformMatrix4fv(texMatrixUniform, 1, false, source.getTransformMatrix(), 0);
        QUAD.position(0);
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 16, QUAD);
        GLES20.glEnableVertexAttribArray(0);
        QUAD.position(2);
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 16, QUAD);
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        output.setHandle(source.getTimestampNanos());
        queue.render(output);
    }

    @Override
    public void onSampleAvailable(BaseListener from) {
        requestWakeUp();
    }

    /** Latches the next decoded frame (isEnabled), which lets the texture queue release another. */
    @Override
    public void onEvent(int what, int arg1, Object arg2) {
        if (null != source && source.isEnabled()) {
            drawFrame();
            ++frameCount;
        }
    }

    @Override
    public void onDestroy() {
        if (null != output) {
            output.close();
            output = null;
        }
        if (0 != program) {
            GLES20.glDeleteProgram(program);
            program = 0;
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
