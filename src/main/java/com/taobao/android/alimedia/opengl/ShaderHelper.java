/*
 * Builds an OpenGL ES 2.0 program from vertex and fragment shader source, so every call must run
 * on a thread with a current GL context. createProgram compiles both stages through compileShader,
 * then attaches and links them. If creation or linking fails, the handle becomes 0 and a message
 * goes to ExceptionHelper3.fail.
 */
package com.taobao.android.alimedia.opengl;

import android.opengl.GLES20;
import android.util.Log;

import unnamed.ExceptionHelper3;

public class ShaderHelper {
    public static final String TAG = "ShaderHelper";

    public static int createProgram(String vString, String fString) {
        int program = 0;
        int[] linkStatus = new int[1];
        int vShader = compileShader(GLES20.GL_VERTEX_SHADER, vString);
        int fShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fString);
        program = GLES20.glCreateProgram();
        if (program != 0) {
            GLES20.glAttachShader(program, vShader);
            // Deleting right after attaching only flags the shader, and GL frees it once it is
            // detached or the program is deleted, so no shader handle has to be tracked
            // afterwards.
            GLES20.glDeleteShader(vShader);

            GLES20.glAttachShader(program, fShader);
            GLES20.glDeleteShader(fShader);

            GLES20.glLinkProgram(program);

            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            // The info log is read before glDeleteProgram, since the log can no longer be fetched
            // once the handle is gone.
            if (linkStatus[0] == 0) {
                Log.e(TAG, "Error compiling program:");
                Log.e(TAG, GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        if (program == 0) {
            ExceptionHelper3.fail("Error creating program.");
        }

        return program;
    }

    /**
     * Returns the new shader handle, or 0 when creation or compilation fails; on a compile failure
     * the log is written under TAG first.
     */
    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);

            int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

            if (compileStatus[0] == 0) {
                Log.e(TAG, "Could not compile shader(TYPE=" + type + "):");
                Log.e(TAG, GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

}
