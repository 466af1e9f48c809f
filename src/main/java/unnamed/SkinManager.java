/*
 * Process-wide holder of skin settings: keys map to strings in a SkinConfig, values are read
 * through typed getters, replaced in one step through a SkinBuilder, and announced to registered
 * observers. The single instance is created by the InstanceHolder class the first time getInstance
 * runs, which the JVM's class initialisation makes lazy and thread-safe. Notifications go out only
 * after markReady, and they are posted to MainHandler2 rather than run on the caller's thread.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkui.utils.DtDebugger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SkinManager {

    public static final String ORG_COLOR = "org_color";
    public static final int DEFAULT_MODE = 1;
    public static final String HEAD_BG_COLOR = "head_bg_color";
    public static final String SKIN_COLOR = "skin_color";
    public DtDebugger debugger;
    public ListenerRegistry observers;
    public SkinConfig skinConfig;
    public int mode;
    public AtomicBoolean ready;

    /**
     * mode starts at 1, equal to DEFAULT_MODE, and ready starts false, which keeps
     * notifySkinChanged silent until markReady is called.
     */
    public SkinManager() {
        this.debugger = new DtDebugger();
        this.observers = new ListenerRegistry();
        this.skinConfig = new SkinConfig();
        this.mode = 1;
        this.ready = new AtomicBoolean(false);
    }

    public static SkinManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addObserver(SkinSupport skinSupport) {
        if (skinSupport != null) {
            this.observers.addListener(skinSupport);
        }
    }

    public void removeObserver(SkinSupport skinSupport) {
        if (skinSupport != null) {
            this.observers.removeListener(skinSupport);
        }
    }

    public boolean isDebugEnabled() {
        return this.debugger.isEnabled();
    }

    public void setDebugEnabled(boolean enabled) {
        this.debugger.setEnabled(enabled);
    }

    public void notifySkinChanged() {
        // Calls made before markReady are dropped, not queued for later.
        if (this.ready.get()) {
            // Asks every registered observer that supports skins to render again.
            MainHandler2.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    for (SkinSupport skinSupport : (ArrayList<SkinSupport>) (ArrayList) SkinManager.this.observers.getListeners()) {
                        if (skinSupport.isSupportSkin()) {
                            skinSupport.renderSkin();
                        }
                    }
                }
            });
        }
    }

    public SkinBuilder createBuilder() {
        return new SkinBuilder(this.skinConfig);
    }

    public int getInt(String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return this.skinConfig.getInt(key, defaultValue);
    }

    public String getString(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return this.skinConfig.getString(key);
    }

    public static final String SWITCH_CHECK_COLOR = "switch@check_color";

    public int getSwitchCheckColor(int defaultValue) {
        return getInt(SWITCH_CHECK_COLOR, defaultValue);
    }

    public static final String TOOLBAR_FG_COLOR = "toolbar@fg_color";

    public int getToolbarFgColor(int defaultValue) {
        return getInt(TOOLBAR_FG_COLOR, defaultValue);
    }

    public String getValidColor(String key) {
        String str2;
        // Despite the name, the stored value is returned only if FileUtils3.fileExists accepts it;
        // an empty key, a missing or empty value, or a failed check all give null.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(str2 = this.skinConfig.getString(key))) {
            return null;
        }
        if (FileUtils3.fileExists(str2)) {
            return str2;
        }
        return null;
    }

    public static final String SKIN_GROUP = "skin_group";

    public void markReady() {
        this.ready.set(true);
    }

    public boolean isReady() {
        return this.ready.get();
    }

    public static class InstanceHolder {
        public static final SkinManager INSTANCE = new SkinManager();
    }

    public static class SkinBuilder {
        public HashMap<String, String> overrides;
        public SkinConfig skinConfig;

        public SkinBuilder(SkinConfig skinConfig2) {
            this.skinConfig = skinConfig2;
            // The builder collects changes in its own map, and nothing reaches the SkinConfig
            // until apply runs.
            this.overrides = new HashMap<>(8);
        }

        public SkinBuilder withOverrides(Map<String, String> map) {
            // A null or empty map is ignored; unlike withOverride, entries with empty keys or
            // values are copied as they are, and any key already present is overwritten.
            if (map != null && map.size() > 0) {
                this.overrides.putAll(map);
            }
            return this;
        }

        public SkinBuilder withOverride(String str, String str2) {
            // Empty keys or values are skipped; repeating a key keeps the last value, so setting
            // "a" to "x" and then to "y" leaves "y".
            if (!(TextUtils.isEmpty(str) || TextUtils.isEmpty(str2))) {
                this.overrides.put(str, str2);
            }
            return this;
        }

        public void apply() {
            if (this.skinConfig != null) {
                // reset is called before putAll, since swapping them would let reset act on the
                // new overrides; apply does not call notifySkinChanged, so observers learn of the
                // change only if that is called separately.
                this.skinConfig.reset();
                this.skinConfig.putAll(this.overrides);
            }
        }

        public SkinBuilder withSwitchCheckColor(String str) {
            if (!TextUtils.isEmpty(str)) {
                // Written under the same key that getSwitchCheckColor reads.
                this.overrides.put(SkinManager.SWITCH_CHECK_COLOR, str);
            }
            return this;
        }

        public SkinBuilder withToolbarFgColor(String str) {
            if (!TextUtils.isEmpty(str)) {
                this.overrides.put(SkinManager.TOOLBAR_FG_COLOR, str);
            }
            return this;
        }
    }
}
