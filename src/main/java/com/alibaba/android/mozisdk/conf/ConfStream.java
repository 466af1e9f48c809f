/*
 * A published media stream identified by id, type and publisher, with type constants for the known
 * kinds and a cached text form for logging.
 */
package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.utils.StringUtil;

public class ConfStream {
    public static final String TYPE_CAMERA = "camera";
    public static final String TYPE_SCREEN_CAST = "screen-cast";
    public static final String TYPE_MIXED = "mixed";
    public static final String TYPE_OTHER = "other";

    public String id;
    public String type;
    public String publisher;
    public String cachedDescription;

    public ConfStream(String id, String type, String publisher) {
        this.id = id;
        this.type = type;
        this.publisher = publisher;
    }

    public String getId() {
        return id;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getType() {
        return type;
    }

    /**
     * An inner, non-static class, so each event needs an enclosing ConfStream instance.
     */
    public class StreamStateEvent {
        public ConfStream stream;
        public StateType state;

        public ConfStream getStream() {
            return stream;
        }

        public StateType getState() {
            return state;
        }
    }

    public enum StateType {
        Subscribe,
        Orientation
    }

    public String toDisplayString() {
        // The text is built once and cached. Changing id, type or publisher afterwards does not
        // refresh it, because nothing resets cachedDescription.
        String desc = cachedDescription;
        if (desc == null) {
            desc = StringUtil.concat("(id=", id, ",type=", type, ",publisher=", publisher, ")");
            cachedDescription = desc;
        }
        return desc;
    }
}
