/*
 * Entry point to the native wave card module. The static methods forward straight to static native
 * methods on the nested CppProxy: markdown conversion and summaries, schema data building, the
 * module name, the shared instance, and registering or unregistering the module config and the two
 * processors. The instance methods build or reset a card service or a Durbo service for a given
 * instance value. CppProxy implements them by passing its stored native handle, plus that value,
 * to a private native method. Releasing the handle goes through public_destroy, which finalize
 * also calls, and only the first of those calls reaches native code.
 */
package com.dingtalk.nest.wave_card;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CardModelProcessor;
import unnamed.DurboPageProcessor;
import unnamed.ExceptionHelper;

public abstract class ModuleWaveCard {

    public abstract ServiceWaveDurbo buildDurboService(long instance);

    public abstract ServiceWaveCard buildService(long instance);

    public abstract void resetDurboService(long instance);

    public abstract void resetService(long instance);

    /**
     * Returns the string the native side builds from the widget key and data; Java neither checks
     * nor changes either value.
     */
    public static String buildDurboSchemaData(String widgetKey, String widgetData) {
        return CppProxy.buildDurboSchemaData(widgetKey, widgetData);
    }

    /**
     * Returns the module object supplied by native code; the instance methods on it then work
     * through that object's native handle.
     */
    public static ModuleWaveCard getInstance() {
        return CppProxy.getInstance();
    }

    public static String getMarkdownSummaryString(String content, WaveMDSummaryConfig config) {
        return CppProxy.getMarkdownSummaryString(content, config);
    }

    /**
     * Only a version is passed here; markdownToRichTextWithParam takes a full MarkdownConfig,
     * which adds fonts, headings and colour options.
     */
    public static String markdownToRichText(String content, RichTextVersion version) {
        return CppProxy.markdownToRichText(content, version);
    }

    public static String markdownToRichTextWithParam(String content, MarkdownConfig config) {
        return CppProxy.markdownToRichTextWithParam(content, config);
    }

    public static String moduleName() {
        return CppProxy.moduleName();
    }

    public static void registerCardModelProcessor(CardModelProcessor processor) {
        CppProxy.registerCardModelProcessor(processor);
    }

    public static void registerDurboPageProcessor(DurboPageProcessor processor) {
        CppProxy.registerDurboPageProcessor(processor);
    }

    public static void registerModule(WaveCardConfig config) {
        CppProxy.registerModule(config);
    }

    public static void unRegisterCardModelProcessor() {
        CppProxy.unRegisterCardModelProcessor();
    }

    public static void unRegisterDurboPageProcessor() {
        CppProxy.unRegisterDurboPageProcessor();
    }

    public static void unRegisterModule() {
        CppProxy.unRegisterModule();
    }

    public static final class CppProxy extends ModuleWaveCard {
        /**
         * Native handle that the constructor guarantees is non-zero; every instance call below
         * passes it back to native code.
         */
        public final long nativeRef;
        /**
         * Flipped once by public_destroy so that nativeDestroy runs at most once for this proxy.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            // A zero handle is refused: ExceptionHelper.fail is called, and if it returns, throw
            // null raises a NullPointerException, so no proxy is ever built around handle 0.
            if (nativeRef == 0L) {
                ExceptionHelper.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void public_destroy() {
            // getAndSet reads and sets the flag in one atomic step. When an explicit call races
            // finalize, or two threads race each other, only the caller that sees false frees the
            // native object.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed)
                nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            public_destroy();
            super.finalize();
        }

        @Override
        public ServiceWaveDurbo buildDurboService(long instance) {
            return buildDurboServiceNative(this.nativeRef, instance);
        }

        private native ServiceWaveDurbo buildDurboServiceNative(long _nativeRef, long instance);

        @Override
        public ServiceWaveCard buildService(long instance) {
            return buildServiceNative(this.nativeRef, instance);
        }

        private native ServiceWaveCard buildServiceNative(long _nativeRef, long instance);

        @Override
        public void resetDurboService(long instance) {
            resetDurboServiceNative(this.nativeRef, instance);
        }

        private native void resetDurboServiceNative(long _nativeRef, long instance);

        @Override
        public void resetService(long instance) {
            resetServiceNative(this.nativeRef, instance);
        }

        private native void resetServiceNative(long _nativeRef, long instance);

        public static native String buildDurboSchemaData(String widgetKey, String widgetData);

        public static native ModuleWaveCard getInstance();

        public static native String getMarkdownSummaryString(String content, WaveMDSummaryConfig config);

        public static native String markdownToRichText(String content, RichTextVersion version);

        public static native String markdownToRichTextWithParam(String content, MarkdownConfig config);

        public static native String moduleName();

        public static native void registerCardModelProcessor(CardModelProcessor processor);

        public static native void registerDurboPageProcessor(DurboPageProcessor processor);

        public static native void registerModule(WaveCardConfig config);

        public static native void unRegisterCardModelProcessor();

        public static native void unRegisterDurboPageProcessor();

        public static native void unRegisterModule();
    }
}
