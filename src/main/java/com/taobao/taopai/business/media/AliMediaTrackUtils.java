/*
 * Each public method fills a UT hit builder and hands it to send(), which builds it and sends it
 * through the UTAnalytics instance's default tracker. Page exposures go through the general event
 * path with the exposure event id. The varargs overload turns its key=value strings into a
 * property map before joining that same path.
 */
package com.taobao.taopai.business.media;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

/**
 * Sends the media pages' UT events through the default tracker: control clicks, page exposures
 * and events given as an id with "key=value" arguments.
 */
public class AliMediaTrackUtils {

    public static final String EVENT_ID_EXPOSE = "2201";

    public static void trackClick(String page, String control, Map<String, String> properties) {
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(page, control);
        if (properties != null) {
            builder.setProperties(properties);
        }
        send(builder);
    }

    public static void trackPageExpose(String page, String arg1, Map<String, String> properties) {
        // The id is parsed from its string to an int here, and trackEvent turns it back into text,
        // so the event id sent is "2201". arg2 and arg3 are sent as null.
        trackEvent(page, Integer.parseInt(EVENT_ID_EXPOSE), arg1, null, null, properties);
    }

    public static void trackEvent(String page, int eventId, String arg1, String arg2, String arg3,
                                  Map<String, String> properties) {
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTHitBuilder();
        builder.setProperty(UTHitBuilders.FIELD_PAGE, page);
        builder.setProperty(UTHitBuilders.FIELD_EVENT_ID, String.valueOf(eventId));
        builder.setProperty(UTHitBuilders.FIELD_ARG1, arg1);
        builder.setProperty(UTHitBuilders.FIELD_ARG2, arg2);
        builder.setProperty(UTHitBuilders.FIELD_ARG3, arg3);
        // Extra properties are set after the standard fields; a null map adds none.
        if (properties != null) {
            builder.setProperties(properties);
        }
        send(builder);
    }

    /** Each argument is "key=value"; one without "=" is sent under its own text with an empty value. */
    public static void trackEvent(String page, int eventId, String arg1, String arg2, String arg3,
                                  String... args) {
        Map<String, String> properties = new java.util.HashMap<>();
        if (args != null) {
            for (String arg : args) {
                if (arg == null) {
                    continue;
                }
                // Split at the first "=", so "a=b=c" gives key "a" with value "b=c", and "=x"
                // gives an empty key; null arguments are skipped.
                int i = arg.indexOf('=');
                if (i < 0) {
                    properties.put(arg, "");
                } else {
                    properties.put(arg.substring(0, i), arg.substring(i + 1));
                }
            }
        }
        trackEvent(page, eventId, arg1, arg2, arg3, properties);
    }

    public static void send(UTHitBuilders.UTHitBuilder builder) {
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
