/*
 * A single shader pass: it links a program, draws a full-screen quad that samples an input texture
 * into an offscreen texture it owns, and offers that texture to whatever draws next. The order of
 * setup matters. init links the program and builds the framebuffer if a size is already known.
 * setSize stores the size and rebuilds the framebuffer only after init. onDraw does nothing until
 * both have happened. Subclasses add uniform lookups in initProgram, bind and unbind extras in
 * onSetUniforms and onPostDraw, and free their own objects in onRelease. Frame and face data are
 * only stored here.
 */
package com.taobao.android.alimedia.filter;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.taobao.android.alimedia.opengl.ShaderHelper;
import com.taobao.android.alimedia.util.GlCoordinateUtil;

import java.nio.FloatBuffer;

import unnamed.GlEffect;

/**
 * A shader pass that draws its input texture into a texture of its own, the size given by
 * onOutputSizeChanged. The vertex shader takes "position", "inputTextureCoordinate" and
 * "positionMatrix", the fragment shader samples "inputImageTexture" (unit 0). Subclasses bind
 * more in onSetUniforms and unbind it in onPostDraw. GL calls run on the caller's GL thread.
 */
public class CaptureBaseFilter implements GlEffect {
    public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform mat4 positionMatrix;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = positionMatrix * position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    public final Context context;
    public final String vertexShader;
    public final String fragmentShader;
    /**
     * The quad that draw hands to onDraw; it is read as two floats per vertex, four vertices drawn
     * as a triangle strip.
     */
    public final FloatBuffer cubeBuffer = GlCoordinateUtil.createVertexBuffer();
    public final FloatBuffer textureCoordinateBuffer = GlCoordinateUtil.createTextureCoordinateBuffer();
    /**
     * Identity unless a subclass changes it; onDraw applies it to every vertex position.
     */
    public final float[] positionMatrix = new float[16];

    public int programHandle;
    public int positionLocation;
    public int textureCoordinateLocation;
    public int inputTextureLocation;
    public int positionMatrixLocation;
    /**
     * Keeps init from running twice, and keeps onDraw and destroy away from GL objects not yet
     * made.
     */
    public boolean initialized;

    /**
     * Recorded on each draw so a group with no filters can return its input as its output.
     */
    public int inputTextureId = -1;
    public int outputWidth;
    public int outputHeight;
    /** The filter's own framebuffer and the texture attached to it. */
    public int outputFramebuffer;
    /**
     * -1 when no texture exists; getTextureId returns this, so callers see -1 before the
     * framebuffer is made.
     */
    public int outputTextureId = -1;
    /** Slot 0 is the framebuffer onDraw draws into; null until the framebuffer is made. */
    public int[] framebufferIds;

    public Object frameData;
    public float[] facePoints;

    public CaptureBaseFilter(Context context, String vertexShader, String fragmentShader) {
        this.context = context;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        Matrix.setIdentityM(positionMatrix, 0);
    }

    @Override
    public void init() {
        // Returning here keeps one program per filter across repeated init calls.
        if (initialized) {
            return;
        }
        initProgram();
        initialized = true;
        onInit();
        // A size set before init was only stored, so the framebuffer is built now; with no size
        // yet, it waits for onOutputSizeChanged.
        if (outputWidth > 0 && outputHeight > 0) {
            createFramebuffer();
        }
    }

    public void initProgram() {
        programHandle = ShaderHelper.createProgram(vertexShader, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(programHandle, "position");
        textureCoordinateLocation = GLES20.glGetAttribLocation(programHandle, "inputTextureCoordinate");
        inputTextureLocation = GLES20.glGetUniformLocation(programHandle, "inputImageTexture");
        positionMatrixLocation = GLES20.glGetUniformLocation(programHandle, "positionMatrix");
    }

    public void onInit() {
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void setSize(int width, int height) {
        onSizeChanged(width, height);
    }

    public void onSizeChanged(int width, int height) {
        onOutputSizeChanged(width, height);
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        // Each size change after init replaces the texture and framebuffer with new ones of the
        // new size.
        if (initialized) {
            createFramebuffer();
        }
    }

    public final void createFramebuffer() {
        // The old objects are freed first so a resize keeps only the new ones. A width or height
        // of 0 leaves the filter with none, and onDraw then skips.
        releaseFramebuffer();
        if (outputWidth <= 0 || outputHeight <= 0) {
            return;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        outputTextureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTextureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Null data reserves storage without uploading pixels; for 1280 x 720 RGBA that is
        // 3,686,400 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, outputWidth, outputHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glGenFramebuffers(1, ids, 0);
        outputFramebuffer = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFramebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, outputTextureId, 0);
        // Both bindings are reset so nothing of this setup stays bound for the caller.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Set last, so onDraw only finds a framebuffer once its texture is attached.
        framebufferIds = new int[]{outputFramebuffer};
    }

    /** Frees only the filter's own framebuffer and texture, never one a caller put in slot 0. */
    public final void releaseFramebuffer() {
        if (outputFramebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{outputFramebuffer}, 0);
            outputFramebuffer = 0;
        }
        // The check against 0 and -1 keeps a texture that was never made out of glDeleteTextures.
        if (outputTextureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{outputTextureId}, 0);
        }
        outputTextureId = -1;
        framebufferIds = null;
    }

    @Override
    public void setFrameData(Object frameData) {
        this.frameData = frameData;
    }

    @Override
    public void setFaceData(float[] facePoints) {
        this.facePoints = facePoints;
    }

    /**
     * Draws the full quad. The transform belongs to the input texture; a 2D pass draws its input
     * as it is (the OES pass applies it).
     */
    @Override
    public void draw(int textureId, float[] transform) {
        // The transform is ignored here; CaptureOESFilter copies it into its own uniform before
        // calling this.
        onDraw(textureId, cubeBuffer);
    }

    /** The target the input texture is bound to. */
    public int getTextureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer) {
        // Skips before init or before a size above 0. getTextureId then stays -1, since
        // framebufferIds and outputTextureId are set and cleared together.
        if (!initialized || framebufferIds == null) {
            return;
        }
        inputTextureId = textureId;
        // The draw target is slot 0 of framebufferIds, not outputFramebuffer, so a framebuffer a
        // caller puts there receives the draw.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);
        // The viewport follows the output size, so the quad fills the whole texture whatever the
        // input's size.
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        GLES20.glUseProgram(programHandle);

        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        textureCoordinateBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, textureCoordinateBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordinateLocation);
        GLES20.glUniformMatrix4fv(positionMatrixLocation, 1, false, positionMatrix, 0);

        // Unit 0 always carries the input; extra textures use higher units, as the lookup filter
        // does with unit 1.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTextureTarget(), textureId);
        GLES20.glUniform1i(inputTextureLocation, 0);
        // Called after glUseProgram and the input binding, so subclass uniforms go to this
        // program.
        onSetUniforms(cubeBuffer);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordinateLocation);
        // onPostDraw runs before unit 0 is reset, so subclasses can unbind their own units; the
        // framebuffer is unbound last, so later drawing goes to the default target.
        onPostDraw();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTextureTarget(), 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void onSetUniforms(FloatBuffer cubeBuffer) {
    }

    public void onPostDraw() {
    }

    @Override
    public int getTextureId() {
        return outputTextureId;
    }

    public void setFloat(int location, float value) {
        // The program is made current first because glUniform1f writes to whichever program is in
        // use; it stays current afterwards.
        GLES20.glUseProgram(programHandle);
        GLES20.glUniform1f(location, value);
    }

    @Override
    public void destroy() {
        if (!initialized) {
            return;
        }
        // The flag is cleared first so onDraw stops drawing. onRelease runs after the program is
        // deleted, so subclasses free only their own objects there.
        initialized = false;
        releaseFramebuffer();
        GLES20.glDeleteProgram(programHandle);
        programHandle = 0;
        onRelease();
    }

    public void onRelease() {
    }
}
