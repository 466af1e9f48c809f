/*
 * Command operations backed by native code: lookup by ids, a check on ids, keyword search in two
 * callback forms, and execution with parameters. Each abstract method is implemented by CppProxy,
 * which forwards its arguments together with its native handle and returns void, so any outcome
 * can reach the caller only through the callback passed in. setBizService and
 * setConversationService pass Java objects down to the native side. A proxy owns one native object
 * and releases it at most once, through destroy or finalize.
 */
package com.dingtalk.nest.slash_command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CheckCommandCallback;
import unnamed.CommandSearchCallback;
import unnamed.ConversationService;
import unnamed.ExceptionHelper3;
import unnamed.NestCommandListener;
import unnamed.NestErrorCallback;
import unnamed.SearchCallback;
import unnamed.StringSource;

/**
 * 命令行服务
 */
public abstract class NestCommandService {

    /**
     * Takes a list of ids, so a single lookup uses a one-element list; results come through
     * callback, never as a return value.
     */
    public abstract void getCommand(final ArrayList<String> commandId, NestCommandListener callback);

    public abstract void checkCommand(final ArrayList<String> commandId, CheckCommandCallback callback);

    /**
     * The option supplies timeout and scene for the search; searchCommandV2 takes the same inputs
     * but reports through a different callback type.
     */
    public abstract void searchCommand(final NestCommandOption option, final ArrayList<String> keywords, CommandSearchCallback callback);

    public abstract void searchCommandV2(final NestCommandOption option, final ArrayList<String> keywords, SearchCallback callback);

    /**
     * params maps string keys to string values, and option sets scene and timeout for the run;
     * errors reach the caller only through callback.
     */
    public abstract void runCommand(final NestCommandOption option, final ArrayList<String> commandId, final HashMap<String, String> params, NestErrorCallback callback);

    public abstract void setBizService(StringSource service);

    public abstract void setConversationService(ConversationService service);

    public static final class CppProxy extends NestCommandService
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            // Same zero-handle guard as in NestCommandModule.CppProxy, so a zero reference never
            // becomes a proxy.
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet lets nativeDestroy run at most once, even when destroy is called
            // repeatedly or finalize follows an explicit destroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public void getCommand(final ArrayList<String> commandId, NestCommandListener callback)
        {
            // Forwards commandId and callback without null checks, so how such values are handled
            // rests with the native method.
            getCommandNative(this.nativeRef, commandId, callback);
        }
        private native void getCommandNative(long _nativeRef, final ArrayList<String> commandId, NestCommandListener callback);

        @Override
        public void checkCommand(final ArrayList<String> commandId, CheckCommandCallback callback)
        {
            checkCommandNative(this.nativeRef, commandId, callback);
        }
        private native void checkCommandNative(long _nativeRef, final ArrayList<String> commandId, CheckCommandCallback callback);

        @Override
        public void searchCommand(final NestCommandOption option, final ArrayList<String> keywords, CommandSearchCallback callback)
        {
            searchCommandNative(this.nativeRef, option, keywords, callback);
        }
        private native void searchCommandNative(long _nativeRef, final NestCommandOption option, final ArrayList<String> keywords, CommandSearchCallback callback);

        @Override
        public void searchCommandV2(final NestCommandOption option, final ArrayList<String> keywords, SearchCallback callback)
        {
            searchCommandV2Native(this.nativeRef, option, keywords, callback);
        }
        private native void searchCommandV2Native(long _nativeRef, final NestCommandOption option, final ArrayList<String> keywords, SearchCallback callback);

        @Override
        public void runCommand(final NestCommandOption option, final ArrayList<String> commandId, final HashMap<String, String> params, NestErrorCallback callback)
        {
            runCommandNative(this.nativeRef, option, commandId, params, callback);
        }
        private native void runCommandNative(long _nativeRef, final NestCommandOption option, final ArrayList<String> commandId, final HashMap<String, String> params, NestErrorCallback callback);

        @Override
        public void setBizService(StringSource service)
        {
            // Keeps no reference on the Java side; the service object goes only to native code
            // along with this handle.
            setBizServiceNative(this.nativeRef, service);
        }
        private native void setBizServiceNative(long _nativeRef, StringSource service);

        @Override
        public void setConversationService(ConversationService service)
        {
            setConversationServiceNative(this.nativeRef, service);
        }
        private native void setConversationServiceNative(long _nativeRef, ConversationService service);
    }
}
