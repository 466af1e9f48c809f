/*
 * Turns a payload string into a parse result holding HTML through a static call that forwards
 * straight to a static native method, passing the callback along. The nested proxy holds a native
 * handle and releases it at most once, on explicit destroy or on finalization.
 */
package com.dingtalk.nest.rich_text;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.RichTextCallback;
import unnamed.ExceptionHelper3;

public abstract class ModuleRichText {

    /**
     * The result comes back as a return value, yet the callback also goes to native code; how it
     * is used is decided there.
     */
    public static RichTextParseResult payloadToHtml(String payload, RichTextCallback richTextCallback) {
        return CppProxy.payloadToHtml(payload, richTextCallback);
    }

    public static final class CppProxy extends ModuleRichText
    {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        public CppProxy(long nativeRef)
        {
            if (nativeRef == 0L) {
                ExceptionHelper3.fail("nativeRef is zero");
                // If fail returns normally, throw null raises a NullPointerException, so no proxy
                // holds a zero handle.
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void djinniPrivateDestroy()
        {
            // getAndSet makes the release happen at most once, whoever calls first.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            djinniPrivateDestroy();
            super.finalize();
        }

        public static native RichTextParseResult payloadToHtml(String payload, RichTextCallback richTextCallback);
    }
}
