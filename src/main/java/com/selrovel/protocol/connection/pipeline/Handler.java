/*
 * Declares a pipeline stage that turns an input into an output for an LwpSession, with a normal
 * and a fallback method; either may throw BreakException, an IOException subtype.
 */
package com.selrovel.protocol.connection.pipeline;

import com.selrovel.protocol.android.lwp.LwpSession;

import java.io.IOException;

public interface Handler<I, O> {

    public O process(I f, LwpSession session) throws BreakException;

    public O processFallback(I f, LwpSession session) throws BreakException;

    public static class BreakException extends IOException {

    }
}
