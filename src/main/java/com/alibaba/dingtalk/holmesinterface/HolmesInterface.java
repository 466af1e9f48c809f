/*
 * Declares the logging, tracing and subscription entry points as overridable methods. Their bodies
 * here do nothing and return neutral values (0L, null or an empty string), so a plain instance
 * acts as a no-op. Callers get an instance through getInterfaceImpl, which asks ServiceLocator for
 * a registered HolmesInterface and falls back to a new plain instance. The subscription start
 * methods return a long of the same type as the id parameter taken by holmesSubscribe,
 * holmesUnSubscribe, holmesFinishSubscription and the other subscription setters; with the plain
 * instance that value is always 0.
 */
package com.alibaba.dingtalk.holmesinterface;

import android.app.Application;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;

import java.util.List;
import java.util.Map;

import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;
import unnamed.OnSubmitListener;
import kotlin.jvm.JvmStatic;
import unnamed.SubmitHandler;
import kotlin.jvm.internal.DefaultConstructorMarker;

@PluginDeclaration("module_holmes")
public class HolmesInterface extends BaseInterface {
    public void initHolmes() {
    }

    public void unInitHolmes() {
    }

    public void setDebuggable(boolean debuggable) {
    }

    public void setHolmesLevel(@Nullable HolmesLevel holmesLevel) {
    }

    public void setHolmesEnable(boolean enable) {
    }

    /**
     * Marked deprecated, with the annotation pointing callers to the map-based overload. The three
     * setHolmesInstanceCommonParams overloads differ only in parameter shape, and none of them has
     * a body in this class.
     */
    @kotlin.Deprecated(message = "this function is deprecated!", replaceWith = @kotlin.ReplaceWith(expression = "setHolmesInstanceCommonParams(keyValues: Map<String, Any>?)", imports = {}))
    public void setHolmesInstanceCommonParams(@Nullable List<? extends HolmesKeyValuePair> list) {
    }

    public void setHolmesInstanceCommonParams(@Nullable Map<String, String> map) {
    }

    public void setHolmesInstanceCommonParams(@Nullable HolmesCommonParam holmesCommonParam) {
    }

    @FieldTarget
    @NonNull
    public static final String REAL_TIME_UPLOAD_ACTION = "com.alibaba.dingtalk.action.RealTimeUpload";

    /**
     * Returns null in this class, so callers must handle a missing map.
     */
    @Nullable
    public Map<String, String> getHolmesInstanceCommonParams() {
        return null;
    }

    public void holmesFlush(@Nullable OnFlush onFlush) {
    }

    public void holmesSetSubscriptionForceSubmit(long id) {
    }

    public void setHolmesServerTimeOffset(long offset) {
    }

    /**
     * Returns 0L in this class. Any long-id method called with the result of the plain instance
     * therefore receives 0.
     */
    public long holmesStartSubscription(@NonNull HolmesSubscriptionType type, @Nullable String name, @Nullable Map<String, String> map) {
        return 0L;
    }

    public long holmesStartSubscriptionRecorded(@Nullable String name, @Nullable Map<String, String> map, @Nullable OnSubmitListener startCallback) {
        return 0L;
    }

    public void holmesSubscribe(long id, @NonNull String module, @NonNull String tag, @NonNull HolmesLevel level) {
    }

    public void holmesUnSubscribe(long id, @NonNull String module, @NonNull String tag, @NonNull HolmesLevel level) {
    }

    public void holmesSetDetectingCommonParam(long id, @Nullable List<? extends HolmesKeyValuePair> list) {
    }

    public void holmesSetSubscriptionDropSubmit(long id, boolean drop) {
    }

    public void holmesAppendSpecializeTemplate(@Nullable List<String> list, long id) {
    }

    public void holmesRemoveSpecializeTemplate(@Nullable List<String> list, long id) {
    }

    public void holmesFinishSubscription(long id) {
    }

    public void holmesWrite(@Nullable HolmesRecordType holmesRecordType, @Nullable HolmesLevel holmesLevel, @Nullable String message) {
    }

    /**
     * Takes explicit line, file and function arguments. The level-specific variants below,
     * holmesLogDebug through holmesLogWarn, take only module, tag and message.
     */
    public void holmesLog(@Nullable String module, @Nullable String tag, @Nullable HolmesLevel holmesLevel, @Nullable String message, int line, @Nullable String file, @Nullable String function) {
    }

    public void holmesLogDebug(@Nullable String module, @Nullable String tag, @Nullable String message) {
    }

    public void holmesLogError(@Nullable String module, @Nullable String tag, @Nullable String message) {
    }

    public void holmesLogFatal(@Nullable String module, @Nullable String tag, @Nullable String message) {
    }

    public void holmesLogInfo(@Nullable String module, @Nullable String tag, @Nullable String message) {
    }

    public void holmesLogWarn(@Nullable String module, @Nullable String tag, @Nullable String message) {
    }

    public void holmesRemoveSpecialize(long id) {
    }

    /**
     * Returns 0L here. holmesRemoveSpecialize takes a long of this kind, and
     * holmesAppendSpecializeTemplate and holmesRemoveSpecializeTemplate take one after the
     * template list.
     */
    public long holmesSpecializeTemplate(@Nullable List<String> list, @Nullable String module, @Nullable String tag, @Nullable HolmesLevel holmesLevel, @Nullable String traceId, @Nullable String message, @Nullable HolmesTraceEvents holmesTraceEvents, int flags, @Nullable List<? extends HolmesKeyValuePair> list2) {
        return 0L;
    }

    public void holmesTemplateTrace(@Nullable String template, @Nullable List<? extends HolmesKeyValuePair> list) {
    }

    public void holmesTrace(@Nullable String module, @Nullable String tag, @Nullable HolmesLevel holmesLevel, @Nullable String traceId, @Nullable String message, @Nullable HolmesTraceEvents holmesTraceEvents, int flags, @Nullable List<? extends HolmesKeyValuePair> list) {
    }

    public void holmesTraceBegin(@Nullable String module, @Nullable String tag, @Nullable String traceId, @Nullable String message, @Nullable List<? extends HolmesKeyValuePair> list) {
    }

    public void holmesTraceEnd(@Nullable String module, @Nullable String tag, @Nullable String traceId, @Nullable String message, @Nullable List<? extends HolmesKeyValuePair> list) {
    }

    public void holmesTraceError(@Nullable String module, @Nullable String tag, @Nullable String traceId, @Nullable String message, @Nullable HolmesTraceEvents holmesTraceEvents, @Nullable List<? extends HolmesKeyValuePair> list) {
    }

    public void holmesTraceEvent(@Nullable String module, @Nullable String tag, @Nullable String traceId, @Nullable String message, @Nullable List<? extends HolmesKeyValuePair> list) {
    }

    public void holmesTraceInfo(@Nullable String module, @Nullable String tag, @Nullable String traceId, @Nullable String message, @Nullable HolmesTraceEvents holmesTraceEvents, @Nullable List<? extends HolmesKeyValuePair> list) {
    }

    public void holmesTraceMetaData(@Nullable String module, @Nullable String tag, @Nullable String traceId, @Nullable String message, @Nullable List<? extends HolmesKeyValuePair> list) {
    }

    public void holmesTraceWarn(@Nullable String module, @Nullable String tag, @Nullable String traceId, @Nullable String message, @Nullable HolmesTraceEvents holmesTraceEvents, @Nullable List<? extends HolmesKeyValuePair> list) {
    }

    /**
     * This overload has its own body and does not forward to the three-argument version, so a
     * subclass that overrides only one of them leaves the other returning 0L.
     */
    public long holmesStartSubscription(@NonNull HolmesSubscriptionType type, @Nullable String name) {
        return 0L;
    }

    public void setSubmitHandler(@NonNull SubmitHandler submitHandler) {
    }

    @Nullable
    public String getWorkDirectory() {
        return null;
    }

    /**
     * Marked non-null and returns a non-null value even in this class, so callers need no null
     * check.
     */
    @NonNull
    public String generateTraceId(@Nullable String key) {
        return "";
    }

    /**
     * Overrides the BaseInterface hook with an empty body; nothing in this class uses the
     * Application passed in.
     */
    @Override
    public void init(@NonNull Application application) {
    }

    /**
     * Does a fresh ServiceLocator lookup on every call with no caching, so when nothing is
     * registered each call returns a different new instance.
     */
    @NonNull
    @JvmStatic
    public static HolmesInterface getInterfaceImpl() {
        return Companion.getInstance();
    }

    /**
     * Built through the int-taking constructor, which ignores its argument; the companion holds no
     * state.
     */
    @NonNull
    public static final HolmesInterfaceCompanion Companion = new HolmesInterfaceCompanion(0);

    public static final class HolmesInterfaceCompanion {
        public HolmesInterfaceCompanion() {
        }

        public HolmesInterfaceCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public HolmesInterfaceCompanion(int marker) {
        }

        // Falls back to the empty default implementation when no service is registered.
        @NonNull
        @JvmStatic
        public final HolmesInterface getInstance() {
            HolmesInterface interfaceImpl;
            Object service = ServiceLocator.getInstance().getService(HolmesInterface.class);
            if (service == null) {
                interfaceImpl = new HolmesInterface();
            } else {
                // The cast requires the registered service to be a HolmesInterface or a subclass
                // of it; any other type throws ClassCastException here.
                interfaceImpl = (HolmesInterface) service;
            }
            return interfaceImpl;
        }
    }

}
