/*
 * Stand-in for the UT (UserTrack) analytics SDK's UTTracker (the maker's analytics library, whose
 * upload server this build cannot reach). Tracks pages and sends events; events are kept in memory and logged instead of\n * being uploaded.
 */
package com.ut.mini;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class UTTracker {
    private static final String TAG = "UTTracker";
    private static final int MAX_KEPT = 200;

    private final Map<Object, String> mPageNames = new IdentityHashMap<>();
    private final Map<Object, Map<String, String>> mPageProperties = new IdentityHashMap<>();
    private final Map<Object, Boolean> mSkipped = new IdentityHashMap<>();
    private final Map<String, String> mNextPageProperties = new HashMap<>();
    private final List<Map<String, String>> mSent = new ArrayList<>();

    public synchronized void send(Map<String, String> event) {
        if (event == null) {
            return;
        }
        mSent.add(new HashMap<>(event));
        // One removal per add keeps the list at 200 entries, so the 201st send drops the first
        // event kept.
        if (mSent.size() > MAX_KEPT) {
            mSent.remove(0);
        }
        if (UTAnalytics.getInstance().isLogEnabled()) {
            Log.d(TAG, "send " + event);
        }
    }

    /** The events sent so far in this process, oldest first (at most the last 200). */
    public synchronized List<Map<String, String>> getSentEvents() {
        return new ArrayList<>(mSent);
    }

    public synchronized void pageAppear(Object page) {
        // A name set earlier by updatePageName is kept; otherwise the class name is used without a
        // trailing "Activity", so LoginActivity is recorded as "Login".
        pageAppearDonotSkip(page, mPageNames.containsKey(page) ? mPageNames.get(page) : pageNameOf(page));
    }

    public synchronized void pageAppearDonotSkip(Object page, String pageName) {
        if (page == null) {
            return;
        }
        mPageNames.put(page, pageName);
        Map<String, String> properties = new HashMap<>(mNextPageProperties);
        mNextPageProperties.clear();
        Map<String, String> old = mPageProperties.get(page);
        if (old != null) {
            properties.putAll(old);
        }
        mPageProperties.put(page, properties);
        UTPageHitHelper.getInstance().setCurrentPageName(pageName);
    }

    public synchronized void pageDisAppear(Object page) {
        if (page == null || !mPageNames.containsKey(page)) {
            return;
        }
        String pageName = mPageNames.remove(page);
        Map<String, String> properties = mPageProperties.remove(page);
        if (mSkipped.remove(page) == null) {
            UTHitBuilders.UTPageHitBuilder builder = new UTHitBuilders.UTPageHitBuilder(pageName);
            builder.setProperties(properties);
            send(builder.build());
        }
    }

    public synchronized void updatePageName(Object page, String pageName) {
        if (page != null) {
            mPageNames.put(page, pageName);
            UTPageHitHelper.getInstance().setCurrentPageName(pageName);
        }
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        if (page == null || properties == null) {
            return;
        }
        Map<String, String> current = mPageProperties.get(page);
        if (current == null) {
            current = new HashMap<>();
            mPageProperties.put(page, current);
        }
        current.putAll(properties);
    }

    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            mNextPageProperties.putAll(properties);
        }
    }

    public synchronized void skipPage(Object page) {
        if (page != null) {
            mSkipped.put(page, Boolean.TRUE);
        }
    }

    public synchronized void skipPageBack(Object page) {
        skipPage(page);
    }

    public void setExposureTag(android.view.View view, String control, String spm, Map<String, String> args) {
        if (view != null) {
            Map<String, String> tag = new HashMap<>();
            if (args != null) {
                tag.putAll(args);
            }
            tag.put("control", control);
            tag.put("spm", spm);
            // View.setTag replaces the single tag the view held, so any tag the app had set on the
            // same view is lost.
            view.setTag(tag);
        }
    }

    private static String pageNameOf(Object page) {
        String name = page.getClass().getSimpleName();
        return name.endsWith("Activity") ? name.substring(0, name.length() - "Activity".length()) : name;
    }
}
