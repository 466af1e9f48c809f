package com.taobao.retrovk.opengl;

import android.opengl.GLES20;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The GL device a compositor runs on, as reported to tracking: its version string
 * ("OpenGL ES 3.2 ...") and the major and minor version read from it.
 */
public class GraphicsDeviceDescription {
    public static final Pattern VERSION = Pattern.compile("OpenGL ES(?:-C[ML])? (\\d+)\\.(\\d+)");

    public String version;
    public int versionMajor;
    public int versionMinor;

    /**
     * Reads the version of the GL context current on this thread; without one (or an unknown
     * string) the numbers stay 0.
     */
    public void queryVersion() {
        version = GLES20.glGetString(GLES20.GL_VERSION);
        if (version == null) {
            return;
        }
        Matcher matcher = VERSION.matcher(version);
        if (matcher.find()) {
            versionMajor = Integer.parseInt(matcher.group(1));
            versionMinor = Integer.parseInt(matcher.group(2));
        }
    }

    public boolean isVersion3OrAbove() {
        return versionMajor >= 3;
    }
}
