/*
 * Stand-in for the UT (UserTrack) analytics SDK's UTHitBuilders (the maker's analytics library, whose
 * upload server this build cannot reach). Builders of one analytics event as the SDK's field map.
 */
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {
    public static final String FIELD_PAGE = "_field_page";
    public static final String FIELD_EVENT_ID = "_field_event_id";
    public static final String FIELD_ARG1 = "_field_arg1";
    public static final String FIELD_ARG2 = "_field_arg2";
    public static final String FIELD_ARG3 = "_field_arg3";
    public static final String FIELD_ARGS = "_field_args";

    public static class UTHitBuilder {
        protected final Map<String, String> mHitMap = new HashMap<>();

        public UTHitBuilder setProperty(String key, String value) {
            if (key != null) {
                mHitMap.put(key, value);
            }
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                for (Map.Entry<String, String> entry : properties.entrySet()) {
                    setProperty(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public String getProperty(String key) {
            return mHitMap.get(key);
        }

        public Map<String, String> build() {
            return new HashMap<>(mHitMap);
        }
    }

    public static class UTPageHitBuilder extends UTHitBuilder {
        public UTPageHitBuilder(String pageName) {
            mHitMap.put(FIELD_PAGE, pageName);
            mHitMap.put(FIELD_EVENT_ID, "2001");
        }
    }

    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String controlName) {
            // The page comes from UTPageHitHelper, which in this stub is set only by UTTracker's
            // pageAppear, pageAppearDonotSkip and updatePageName; before any of them it is null,
            // so arg1 reads "null_" followed by the control name.
            this(UTPageHitHelper.getInstance().getCurrentPageName(), controlName);
        }

        public UTControlHitBuilder(String pageName, String controlName) {
            if (controlName == null || controlName.isEmpty()) {
                throw new IllegalArgumentException("control name is empty");
            }
            mHitMap.put(FIELD_PAGE, pageName);
            mHitMap.put(FIELD_EVENT_ID, "2101");
            mHitMap.put(FIELD_ARG1, pageName + "_" + controlName);
        }
    }

    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventLabel) {
            mHitMap.put(FIELD_EVENT_ID, "19999");
            mHitMap.put(FIELD_ARG1, eventLabel);
        }

        public UTCustomHitBuilder setEventPage(String pageName) {
            mHitMap.put(FIELD_PAGE, pageName);
            return this;
        }

        public UTCustomHitBuilder setDurationOnEvent(long duration) {
            mHitMap.put(FIELD_ARG3, String.valueOf(Math.max(duration, 0)));
            return this;
        }
    }
}
