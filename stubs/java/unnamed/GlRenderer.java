/*
 * Stand-in for the taopai GL pipeline's draw call (the native renderer is not rebuilt). An instance
 * draws one textured quad with its shader program: the vertex buffer (setOutputTarget), the
 * matrices (setVertexData, the program's first two mat4 uniforms), the textures bound by unit, into
 * the output of an OutputSpec (made current on the queue, drawn, then shown). The static calls are
 * the frame-level GL steps the compositors take: bind a pass's texture, bind a pipeline with its
 * bindings, reset state, flush and finish.
 */
package unnamed;

import android.opengl.GLES20;

import com.taobao.taopai.opengl.OutputSpec;
import com.taobao.taopai.opengl.Texture;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class GlRenderer {
    public static final String[] MATRIX_UNIFORMS = {"uMVP", "uMatrixImage"};

    public final CommandQueue queue;
    public final GlShaderProgram program;
    public final Texture[] textures = new Texture[8];
    public ByteBuffer vertexData;
    public RenderOutput2 vertexBuffer;
    public RenderFlags flags = RenderFlags.DEFAULT;

    public GlRenderer(CommandQueue queue, GlShaderProgram program) {
        this.queue = queue;
        this.program = program;
    }

    public void setVertexData(ByteBuffer data) {
        this.vertexData = data;
    }

    public void setOutputTarget(RenderOutput2 vertexBuffer) {
        this.vertexBuffer = vertexBuffer;
    }

    public void setFlags(RenderFlags flags) {
        this.flags = flags;
    }

    public void bindTexture(int unit, Texture texture) {
        textures[unit] = texture;
    }

    public void render(OutputSpec spec) {
        if (null != queue && null != spec.output) {
            queue.present(spec.output);
        }
        GLES20.glViewport(spec.x, spec.y, spec.width, spec.height);
        draw(program, vertexData, vertexBuffer, textures);
        if (null != queue && null != spec.output) {
            queue.render(spec.output);
        }
    }

    /** The quad: positions (2 floats) then texture coordinates (2 floats), 16 bytes a vertex. */
    public static void draw(GlShaderProgram program, ByteBuffer matrices, RenderOutput2 vertices, Texture[] textures) {
        int programId = null != program ? program.programId : 0;
        GLES20.glUseProgram(programId);
        if (null != matrices && 0 != programId) {
            FloatBuffer floats = matrices.duplicate().order(matrices.order()).asFloatBuffer();
            for (int i = 0; i < MATRIX_UNIFORMS.length && floats.remaining() >= 16 * (i + 1); i++) {
                int location = GLES20.glGetUniformLocation(programId, MATRIX_UNIFORMS[i]);
                floats.position(16 * i);
                GLES20.glUniformMatrix4fv(location, 1, false, floats);
            }
        }
        for (int unit = 0; unit < textures.length; unit++) {
            Texture texture = textures[unit];
            if (null != texture) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
                GLES20.glBindTexture(texture.target, texture.textureId);
            }
        }
        if (null != vertices) {
            vertices.bind();
            GLES20.glEnableVertexAttribArray(0);
            GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 16, 0);
            GLES20.glEnableVertexAttribArray(1);
            GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 16, 8);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
    }

    /** Binds a pass's input texture on unit 0. */
    public static void prepare(Texture texture, RenderFlags flags) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        if (null != texture) {
            GLES20.glBindTexture(texture.target, texture.textureId);
        }
    }

    /** Binds a pipeline with its textures and its uniform buffer, ready for the caller's draw. */
    public static void bind(GlShaderProgram program, RenderBuffers bindings, RenderOutput2 uniformBuffer) {
        GLES20.glUseProgram(null != program ? program.programId : 0);
        if (null != bindings) {
            for (int unit = 0; unit < bindings.textures.length; unit++) {
                Texture texture = bindings.textures[unit];
                if (null != texture) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
                    GLES20.glBindTexture(texture.target, texture.textureId);
                }
            }
        }
        if (null != uniformBuffer) {
            uniformBuffer.bind();
        }
    }

    public static void resetState() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glUseProgram(0);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public static void flush() {
        GLES20.glFlush();
    }

    public static void finish() {
        GLES20.glFinish();
    }
}
