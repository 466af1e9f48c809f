/*
 * Base class for channel handlers that act for the record page by holding its recorder model,
 * session client, capture hub and parameters. init must be called before any subclass handle runs,
 * because subclass methods use these fields without null checks. The context is held only through
 * a WeakReference, so a handler does not keep the page alive. Once the page is collected,
 * contextRef.get() returns null.
 */
package com.taobao.taopai.container.plugin.imp;

import android.content.Context;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.SessionClient;

import java.lang.ref.WeakReference;

import unnamed.MediaCaptureHub;
import unnamed.MethodChannelHandler;
import unnamed.RecorderModel;

/**
 * 一般承担类似代理功能，通过持有controller来
 * 完成方法
 */
public abstract class AbstractRecordPlugin implements MethodChannelHandler {
    /**
     * KEY_MODULE_NAME, KEY_MODULE_BUNDLE and KEY_ACTION are map keys that ModulePlugin reads from
     * its arguments.
     */
    public static final String KEY_MODULE_NAME = "module_name";
    public static final String KEY_MODULE_BUNDLE = "module_bundle";
    /**
     * Values of KEY_ACTION that ModulePlugin maps to showing or closing a module.
     */
    public static final String ACTION_SHOW_CUSTOM_MODULE = "showCustomModule";
    public static final String ACTION_CLOSE_CUSTOM_MODULE = "closeCustomModule";
    /**
     * The PLUGIN_ constants are the names that CallActivityPlugin, CheckPermissionPlugin and
     * ModulePlugin return from getName.
     */
    public static final String PLUGIN_CALL_ACTIVITY = "plugin_callactivity";
    public static final String PLUGIN_CHECK_PERMISSION = "plugin_checkpermision";
    public static final String PLUGIN_MODULE = "plugin_module";
    public static final String KEY_ACTION = "action";

    public WeakReference<Context> contextRef;
    public SessionClient sessionClient;
    public MediaCaptureHub moduleManager;
    public RecorderModel recordController;
    public TaopaiParams params;

    /**
     * Subclasses cast the context to Activity, so it must be an Activity for their page-opening
     * and permission calls to work.
     */
    public void init(Context context, RecorderModel recorderModel
            , TaopaiParams taopaiParams, SessionClient sessionClient, MediaCaptureHub moduleManager) {
        this.contextRef = new WeakReference<>(context);
        this.recordController = recorderModel;
        this.params = taopaiParams;
        this.sessionClient = sessionClient;
        this.moduleManager = moduleManager;
    }
}
