/*
 * Compiles and links a GLSL vertex and fragment shader pair into one program and keeps a single
 * offscreen framebuffer with an RGBA colour texture for subclasses to render into. A subclass
 * supplies its coordinates through createCoord, its attribute and uniform lookups through
 * initPrograms, and its drawing through draw, process and processInto. Every GL call here must run
 * on the thread that holds the GL context. A failed compile or link throws a RuntimeException that
 * carries the GL info log.
 */
package unnamed;

import android.opengl.GLES20;

import owt.conference.videoeffect.virtualbg.gles.OpenGLUtil;
import owt.conference.videoeffect.virtualbg.gles.base.Base2DCoord;

/**
 * Base of the virtual-background texture filters: holds the shader pair, the program linked from
 * it, the coordinates the subclass makes, and one offscreen framebuffer with its texture for
 * process. init() links the program on the GL thread before the first draw.
 */
public abstract class AbsTexFilter {
    public final String vertexShader;
    public final String fragmentShader;
    /**
     * GL name of the linked program; it stays 0, the Java default, until init runs.
     */
    public int program;
    /**
     * Set once, in the constructor, from the subclass's createCoord.
     */
    public Base2DCoord coord;
    /**
     * Each array holds one GL name; both stay null until initFrameBufferIfNeed runs and become
     * null again when they are deleted.
     */
    public int[] framebuffers;
    public int[] framebufferTexture;
    /**
     * The size the current framebuffer texture was allocated at, checked on every call so that a
     * matching size skips the rebuild.
     */
    private int framebufferWidth;
    private int framebufferHeight;

    public AbsTexFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        // createCoord runs from this constructor, before any subclass constructor body, so an
        // override can read only what is already set at this point.
        this.coord = createCoord();
    }

    public abstract Base2DCoord createCoord();

    /** Looks up the program's attribute and uniform locations, once it is linked. */
    public abstract void initPrograms();

    public abstract void draw(int texId, float[] texMatrix, float[] mvpMatrix, int viewWidth, int viewHeight);

    /** Draws into the filter's own framebuffer and returns that framebuffer's texture. */
    public abstract int process(int texId, int viewWidth, int viewHeight, float[] texMatrix, float[] mvpMatrix);

    public abstract void processInto(int texId, int viewWidth, int viewHeight, float[] texMatrix, float[] mvpMatrix);

    public void init() {
        // The program is linked first because the location lookups in initPrograms need a linked
        // program.
        program = createProgram(vertexShader, fragmentShader);
        initPrograms();
    }

    /** (Re)makes the offscreen framebuffer and its RGBA texture when the size changes. */
    public void initFrameBufferIfNeed(int width, int height) {
        // For example, a first call at 1280x720 builds the objects, a second call at 1280x720
        // returns here, and a call at 720x1280 deletes them and builds new ones.
        if (framebuffers != null && framebufferWidth == width && framebufferHeight == height) {
            return;
        }
        // The old texture and framebuffer are deleted first, so a size change leaves no GL objects
        // behind.
        destroyFrameBuffers();
        framebuffers = new int[1];
        framebufferTexture = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        GLES20.glGenTextures(1, framebufferTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, framebufferTexture[0]);
        // Passing null data allocates storage without uploading pixels; at 1280x720 that is 1280 *
        // 720 * 4 = 3,686,400 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping keeps samples taken at the texture's edges from wrapping round to the opposite
        // side.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, framebufferTexture[0], 0);
        // Unbinding both restores the default framebuffer, so later draws that are not meant for
        // this target go to the screen.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        OpenGLUtil.checkGlError("initFrameBufferIfNeed");
        framebufferWidth = width;
        framebufferHeight = height;
    }

    private void destroyFrameBuffers() {
        if (framebufferTexture != null) {
            GLES20.glDeleteTextures(1, framebufferTexture, 0);
            // Setting the arrays to null makes the framebuffers != null test in
            // initFrameBufferIfNeed see no framebuffer.
            framebufferTexture = null;
        }
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            framebuffers = null;
        }
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // On a failed link the program is deleted and never returned; the exception carries the
        // info log.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Could not link program: " + log);
        }
        // Once the program is linked the shaders can be deleted; GL keeps them in use while they
        // are attached to the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // On a failed compile the shader is deleted, and the message names the shader type and
        // carries the compile log.
        if (compiled[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Could not compile shader " + type + ": " + log);
        }
        return shader;
    }
}
