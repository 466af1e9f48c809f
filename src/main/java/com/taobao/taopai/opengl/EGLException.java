/*
 * Exception that stores an EGL error code and appends it to the message after ": ". Constructors
 * without a code read eglGetError, so build them straight after the failing call.
 */
package com.taobao.taopai.opengl;

import android.opengl.EGL14;

import unnamed.StringConcat4;

public class EGLException extends Exception {
    public final int code;

    public EGLException(String message, int code) {
        super(StringConcat4.concat(message, ": ", String.valueOf(code)));
        this.code = code;
    }

    public EGLException(String message) {
        this(message, EGL14.eglGetError());
    }

    public EGLException() {
        this("eglGetError()");
    }
}
