/*
 * Entry point to the command module, where the static methods and the abstract API all route to
 * native code through CppProxy, which wraps a native handle kept in nativeRef. getInstance yields
 * a module whose getCommandService and getCommandServiceWithOption hand out NestCommandService
 * objects, while updateCommands and setCustomCommands act on the module itself. Each CppProxy owns
 * its native object and releases it at most once, through an explicit destroy or when finalize
 * runs.
 */
package com.dingtalk.nest.slash_command;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExceptionHelper3;

/**
 * 命令行模块
 */
public abstract class NestCommandModule {

    /**
     * Delegates to the static native CppProxy.getInstance; nothing on the Java side caches the
     * returned module.
     */
    public static NestCommandModule getInstance() {
        return CppProxy.getInstance();
    }

    public abstract NestCommandService getCommandService();

    public abstract NestCommandService getCommandServiceWithOption(NestCommandOption option);

    public abstract boolean updateCommands();

    /**
     * Custom commands are set per scene, and the list is handed to native code as passed in.
     */
    public abstract void setCustomCommands(NestCommandScence sceneCode, ArrayList<NestCommandModel> commands);

    public static String moduleName() {
        return CppProxy.moduleName();
    }

    public static String moduleVersion() {
        return CppProxy.moduleVersion();
    }

    public static void registerModule(String name) {
        CppProxy.registerModule(name);
    }

    public static final class CppProxy extends NestCommandModule
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            // A zero handle is rejected up front; if ExceptionHelper3.fail returns, throw null
            // raises a NullPointerException, so a proxy is never built around a zero reference.
            if (nativeRef == 0) {
                ExceptionHelper3.fail("nativeRef is zero");
                throw null;
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet makes the release happen once: the first caller sees false and frees the
            // native object, while later calls from destroy or finalize see true and skip it.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            // Frees the native object when the proxy is collected without an explicit destroy; the
            // flag keeps this from repeating an earlier destroy.
            destroy();
            super.finalize();
        }

        @Override
        public NestCommandService getCommandService()
        {
            // Passes this proxy's handle so the native call acts on this module's object.
            return createCommandServiceNative(this.nativeRef);
        }
        private native NestCommandService createCommandServiceNative(long _nativeRef);

        @Override
        public NestCommandService getCommandServiceWithOption(NestCommandOption option)
        {
            return createCommandServiceWithOptionNative(this.nativeRef, option);
        }
        private native NestCommandService createCommandServiceWithOptionNative(long _nativeRef, NestCommandOption option);


        public static native NestCommandModule getInstance();

        @Override
        public boolean updateCommands()
        {
            return updateCommandsNative(this.nativeRef);
        }
        private native boolean updateCommandsNative(long _nativeRef);

        @Override
        public void setCustomCommands(NestCommandScence sceneCode, ArrayList<NestCommandModel> commands)
        {
            setCustomCommandsNative(this.nativeRef, sceneCode, commands);
        }
        private native void setCustomCommandsNative(long _nativeRef, NestCommandScence sceneCode, ArrayList<NestCommandModel> commands);

        public static native String moduleName();

        public static native String moduleVersion();

        public static native void registerModule(String name);
    }
}
