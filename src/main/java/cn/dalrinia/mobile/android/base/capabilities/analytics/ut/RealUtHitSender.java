/*
 * Sends page, custom-event and control hits to the default tracker of the shared UT analytics
 * instance. Each method builds one hit with the matching builder, attaches the caller's property
 * map as given, and sends it at once. Nothing is batched or kept in this class between calls.
 */
package cn.dalrinia.mobile.android.base.capabilities.analytics.ut;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

import unnamed.UtHitSender;
import android.annotation.NonNull;

/** Android UT implementation. */
public final class RealUtHitSender implements UtHitSender {

    @Override
    public void sendPageHit(@NonNull String pageName, @NonNull Map<String, String> properties) {
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTPageHitBuilder(pageName);
        builder.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    @Override
    public void sendCustomHit(@NonNull String eventName, @NonNull Map<String, String> properties) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventName);
        builder.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    @Override
    public void sendControlHit(
        @NonNull String controlName,
        @NonNull String pageName,
        @NonNull Map<String, String> properties
    ) {
        // The control builder takes the control name first and the name of the page it belongs to
        // second.
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(controlName, pageName);
        builder.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
