package com.taobao.taopai.business.ut;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.taopai.tracking.Tracker;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders.UTCustomHitBuilder;
import com.ut.mini.UTHitBuilders.UTHitBuilder;

/**
 * Usage events of a module that is not a page (media, system): each is a custom event named by
 * the module, sent through the default UT tracker.
 */
public class ModuleTracker extends Tracker {

    public UTHitBuilder onExposure(String event) {
        return new UTCustomHitBuilder(event);
    }

    /** Adds each query parameter of the entry uri as a property; a missing or bad uri adds none. */
    public final void addQueryParameters(UTHitBuilder builder, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Uri parsed = Uri.parse(uri);
        if (!parsed.isHierarchical()) {
            return;
        }
        for (String name : parsed.getQueryParameterNames()) {
            builder.setProperty(name, parsed.getQueryParameter(name));
        }
    }

    public final void send(UTHitBuilder builder) {
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public final void sendExposure(String event) {
        send(onExposure(event));
    }
}
