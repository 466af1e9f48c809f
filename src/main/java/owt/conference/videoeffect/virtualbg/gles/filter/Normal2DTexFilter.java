/*
 * Base textured-quad filter: the vertex shader transforms positions by uMVPMatrix and texture
 * coordinates by uTexMatrix, and the fragment shader samples sTexture unchanged. There are three
 * render paths. draw renders into whichever framebuffer is already bound, process renders into the
 * superclass's framebuffer and returns its texture id, and processInto renders into framebuffer 0.
 * Each path binds the program, drains the runOnDraw queue, binds the input on unit 0, feeds the
 * coord buffers and calls bindExtraTextures before a triangle-strip draw. Subclasses override the
 * empty hooks to add textures and matrices. initPrograms must run before any render path, since
 * they use the locations it stores.
 */
package owt.conference.videoeffect.virtualbg.gles.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.util.LinkedList;

import owt.conference.videoeffect.virtualbg.gles.OpenGLUtil;
import owt.conference.videoeffect.virtualbg.gles.base.Base2DCoord;
import owt.conference.videoeffect.virtualbg.gles.base.NormalCoord;

import unnamed.AbsTexFilter;

public class Normal2DTexFilter extends AbsTexFilter {
    public static final String VERTEX_SHADER = "" +
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";
    /**
     * GL work posted from any thread; it is guarded by synchronizing on the list itself and
     * drained in FIFO order by runPendingOnDraw.
     */
    public final LinkedList<Runnable> runOnDrawQueue = new LinkedList<Runnable>();
    public static final String FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    public int positionLocation;
    public int textureCoordLocation;
    public int mvpMatrixLocation;
    public int texMatrixLocation;
    public int textureLocation;

    /**
     * A custom shader pair must still declare aPosition, aTextureCoord, uMVPMatrix, uTexMatrix and
     * sTexture, because initPrograms looks up all five.
     */
    public Normal2DTexFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public Normal2DTexFilter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public Base2DCoord createCoord() {
        return new NormalCoord();
    }

    @Override
    public void initPrograms() {
        // Subclasses that add their own names call this first, as AlphaCutBlendFilter does.
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        OpenGLUtil.checkLocation(positionLocation, "aPosition");
        textureCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
        OpenGLUtil.checkLocation(textureCoordLocation, "aTextureCoord");
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        OpenGLUtil.checkLocation(mvpMatrixLocation, "uMVPMatrix");
        texMatrixLocation = GLES20.glGetUniformLocation(program, "uTexMatrix");
        OpenGLUtil.checkLocation(texMatrixLocation, "uTexMatrix");
        textureLocation = GLES20.glGetUniformLocation(program, "sTexture");
        OpenGLUtil.checkLocation(textureLocation, "sTexture");
    }

    @Override
    public void draw(int texId, float[] texMatrix, float[] mvpMatrix, int viewWidth, int viewHeight) {
        // Sets the viewport first; no framebuffer is bound here, so output goes to the current
        // binding.
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        OpenGLUtil.checkGlError("draw start");
        // Use our shader program
        GLES20.glUseProgram(program);
        OpenGLUtil.checkGlError("glUseProgram");
        // Queued runnables run after glUseProgram, so any deferred texture swap from a subclass
        // lands before this frame's draw.
        runPendingOnDraw();
        // Set the texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);

        // sTexture samples unit 0, where texId was just bound.
        GLES20.glUniform1i(textureLocation, 0);


        // Pass the matrix transformation.
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        OpenGLUtil.checkGlError("glUniformMatrix4fv");
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        OpenGLUtil.checkGlError("glUniformMatrix4fv");

        GLES20.glEnableVertexAttribArray(positionLocation);
        OpenGLUtil.checkGlError("glEnableVertexAttribArray");
        // Two floats per vertex with an 8-byte stride, so an 8-float position array supplies 4
        // vertices.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false,
                coord.VERTEX_STRIDE, coord.getVertexBuffer());
        OpenGLUtil.checkGlError("glVertexAttribPointer");

        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        OpenGLUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false,
                coord.TEXCOORD_STRIDE, coord.getTexCoordBuffer());
        OpenGLUtil.checkGlError("glVertexAttribPointer");
        // The subclass hook runs after the base attributes are set and before the draw; by default
        // getTexMatrix returns null.
        bindExtraTextures(getTexMatrix());
        // A triangle strip of 4 vertices forms two triangles sharing an edge.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, coord.getVertexCount());
        OpenGLUtil.checkGlError("glDrawArrays");


        // Cleanup touches only the two base attributes, and glBindTexture(0) unbinds on whichever
        // unit is active at this point, which is unit 0 unless bindExtraTextures changed it.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    public void bindExtraTextures(float[] texMatrix) {

    }

    /**
     * Safe to call from any thread; the runnable executes during the next draw, process or
     * processInto.
     */
    public void runOnDraw(final Runnable runnable) {
        synchronized (runOnDrawQueue) {
            runOnDrawQueue.addLast(runnable);
        }
    }

    /**
     * Runs pending runnables on the OpenGL thread.
     */
    public void runPendingOnDraw() {
        // Runnables run while the lock is held, so runOnDraw from another thread waits until the
        // queue is empty. A runnable that posts another on the same thread re-enters the monitor,
        // and that new item is drained in this same loop.
        synchronized (runOnDrawQueue) {
            while (!runOnDrawQueue.isEmpty()) {
                runOnDrawQueue.removeFirst().run();
            }
        }
    }

    /**
     * Empty hooks for subclasses; the base filter ignores bitmaps, pixel buffers and extra
     * matrices.
     */
    public void updateBitmap(Bitmap background) {

    }

    public void updateTexture(ByteBuffer byteBuffer, int width, int height) {

    }

    public float[] getTexMatrix() {
        return null;
    }

    public void setTexMatrix(float[] texMatrix) {

    }

    @Override
    public int process(int texId, int viewWidth, int viewHeight, float[] texMatrix, float[] mvpMatrix) {
        OpenGLUtil.checkGlError("draw start");
        initFrameBufferIfNeed(viewWidth, viewHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        OpenGLUtil.checkGlError("glBindFramebuffer");
        OpenGLUtil.checkGlError("initFrameBufferIfNeed");
        // Use our shader program
        GLES20.glUseProgram(program);
        OpenGLUtil.checkGlError("glUseProgram");

        runPendingOnDraw();
        // Set the texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        OpenGLUtil.checkGlError("glBindTexture");

        GLES20.glUniform1i(textureLocation, 0);

        // Pass the matrix transformation.
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        OpenGLUtil.checkGlError("glUniformMatrix4fv");
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        OpenGLUtil.checkGlError("glUniformMatrix4fv");

        GLES20.glEnableVertexAttribArray(positionLocation);
        OpenGLUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false,
                coord.VERTEX_STRIDE, coord.getVertexBuffer());
        OpenGLUtil.checkGlError("glVertexAttribPointer");
        // Here the hook runs before the first texture-coordinate attribute is set up; in draw and
        // processInto it runs after.
        bindExtraTextures(getTexMatrix());

        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        OpenGLUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false,
                coord.TEXCOORD_STRIDE, coord.getTexCoordBuffer());
        OpenGLUtil.checkGlError("glVertexAttribPointer");
        // The viewport is set just before drawing, sized to the output width and height.
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, coord.getVertexCount());
        OpenGLUtil.checkGlError("glDrawArrays");

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Restores the default framebuffer so later GL calls do not keep rendering into this
        // filter's target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(0);
        return framebufferTexture[0];
    }

    @Override
    public void processInto(int texId, int viewWidth, int viewHeight, float[] texMatrix, float[] mvpMatrix) {
        OpenGLUtil.checkGlError("draw start");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Use our shader program
        GLES20.glUseProgram(program);
        OpenGLUtil.checkGlError("glUseProgram");
        runPendingOnDraw();
        // Set the texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);

        GLES20.glUniform1i(textureLocation, 0);

        // Pass the matrix transformation.
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        OpenGLUtil.checkGlError("glUniformMatrix4fv");
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        OpenGLUtil.checkGlError("glUniformMatrix4fv");

        GLES20.glEnableVertexAttribArray(positionLocation);
        OpenGLUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false,
                coord.VERTEX_STRIDE, coord.getVertexBuffer());
        OpenGLUtil.checkGlError("glVertexAttribPointer");

        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        OpenGLUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false,
                coord.TEXCOORD_STRIDE, coord.getTexCoordBuffer());
        OpenGLUtil.checkGlError("glVertexAttribPointer");
        bindExtraTextures(getTexMatrix());
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, coord.getVertexCount());
        OpenGLUtil.checkGlError("glDrawArrays");

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }
}
