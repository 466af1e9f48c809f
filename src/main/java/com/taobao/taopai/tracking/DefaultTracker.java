/*
 * Sends info and events through the UT analytics tracker, and errors through ErrorReporter. Info
 * and custom events become custom hits with a fixed event id and page; onEvent instead uses the
 * event name as the page. Errors are packed into a BizErrorModule and reported with the Context
 * held by SendService. When these hooks are reached through the final Tracker wrappers, anything
 * they throw is swallowed there.
 */
package com.taobao.taopai.tracking;

import android.content.Context;

import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.alibaba.motu.tbrest.SendService;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;

import java.util.Map;

import unnamed.ErrorReporter;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringConcat;

public final class DefaultTracker extends Tracker {

    public static final String TAG = "TRACKER";

    public static final String ERROR_MODULE = "TAOPAI_ERROR";

    public static final String EVENT_ID = "2201";
    public static final String PAGE_NAME = "Tixel2";
    public static final String DEVICE_REPORT_EVENT = "DeviceReport";

    public static final String KEY_TYPE = "type";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_SDK_VERSION = "sdk_version";

    public final ErrorReporter errorReporter;
    public final UTTracker utTracker;

    /**
     * Both singletons are fetched once, at construction.
     */
    public DefaultTracker() {
        errorReporter = ErrorReporter.getInstance();
        utTracker = UTAnalytics.getInstance().getDefaultTracker();
    }

    @Override
    public void onInfo(final String key, final String value) {
        // The key becomes the type property and the value the content, under the DeviceReport
        // event.
        Map<String, String> map = new UTHitBuilders.UTCustomHitBuilder(DEVICE_REPORT_EVENT)
            .setEventPage(PAGE_NAME)
            .setProperty("_field_event_id", EVENT_ID)
            .setProperty(KEY_TYPE, key)
            .setProperty(KEY_SDK_VERSION, "6.16.4.22-hostapp")
            .setProperty(KEY_CONTENT, value)
            .build();
        this.utTracker.send(map);
    }

    @Override
    public void onEvent(String eventName, String... keyValues) throws Throwable {
        // The hit has a null event name; the event name is used as the page.
        final UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(null)
            .setEventPage(eventName)
            .setProperty("_field_event_id", EVENT_ID);

        // keyValues is read as name/value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last pair: ("a","1","b") fails at i = 2.
        for (int i = 0; i < keyValues.length; i += 2) {
            builder.setProperty(keyValues[i], keyValues[i + 1]);
        }

        utTracker.send(builder.build());
    }

    @Override
    public void onError(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Throwable throwable, @Nullable String detail) throws Throwable {

        // Fills the module with the fixed error module name, the code, message and detail, the
        // current thread and the throwable.
        final BizErrorModule reporter = new BizErrorModule();
        reporter.b = AggregationType.CONTENT;
        reporter.a = ERROR_MODULE;
        reporter.d = errorCode;
        reporter.c = errorMessage;
        reporter.j = detail;
        reporter.l = Thread.currentThread();
        reporter.k = throwable;

        final Context c = SendService.getInstance().context;
        errorReporter.report(c, reporter);
    }

    @Override
    public void onCustomEvent(String eventId, String... keyValues) {
        final UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventId)
            .setEventPage(PAGE_NAME)
            .setProperty("_field_event_id", EVENT_ID)
            .setProperty(KEY_SDK_VERSION, "6.16.4.22-hostapp");
        // Same pairing rule as onEvent, after the fixed page, event id and SDK version properties.
        for (int i = 0; i < keyValues.length; i += 2) {
            builder.setProperty(keyValues[i], keyValues[i + 1]);
        }
        final Map<String, String> map = builder.build();
        utTracker.send(map);
    }

    @Override
    public void onStackError(int codeNum, @NonNull Throwable throwable, @Nullable String module, @Nullable String codeMessage) throws Throwable {

        // Unlike onError, the module name goes where onError puts the error code. The numeric
        // code, passed through concatWithInt, goes where onError puts the message.
        final BizErrorModule reporter = new BizErrorModule();
        reporter.b = AggregationType.STACK;
        reporter.a = ERROR_MODULE;
        reporter.d = module;
        reporter.c = StringConcat.concatWithInt("", codeNum);
        reporter.j = codeMessage;
        reporter.l = Thread.currentThread();
        reporter.k = throwable;
        reporter.f = null;

        final Context c = SendService.getInstance().context;
        this.errorReporter.report(c, reporter);
    }
}
