package com.taobao.taopai.opengl;

/**
 * A failed OpenGL step (shader compile or program link); the message is the GL info log.
 */
public class OpenGLException extends Exception {
    public OpenGLException(String message) {
        super(message);
    }
}
