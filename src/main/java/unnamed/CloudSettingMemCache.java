/*
 * A lazily created singleton that serves settings keyed by module and name. A read first checks an
 * optional test override, then an in-memory map of writes still in flight, and finally
 * CloudSettingProxy. A write stores its value in that map until the remote update succeeds or
 * fails, then drops it and, on success, notifies listeners. Listeners are held weakly. While
 * notifyListeners runs, additions and removals go to a copy that replaces the live list once the
 * outermost notification ends, so the loop never sees the list change. Pushed remote changes reach
 * listeners only after subscribeRemote has been called.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.service.DirtyDataTestService;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存+CloudSetting
 *
 * key的存取需要有 module参数
 */
public class CloudSettingMemCache {
    /**
     * The field is volatile so that the double-checked creation in getInstance publishes a fully
     * built object to other threads.
     */
    public static volatile CloudSettingMemCache instance;

    public static CloudSettingMemCache getInstance() {
        if (instance == null) {
            synchronized (CloudSettingMemCache.class) {
                if (instance == null) {
                    instance = new CloudSettingMemCache();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public static final int SCOPE_NONE = 0;
    @Deprecated
    public static final int SCOPE_MODULE = 1;
    public static final int SCOPE_GLOBAL = 2;
    @Deprecated
    public static final int SCOPE_USER = 3;

    /**
     * Entries whose listener has been garbage collected are skipped by notifyListeners. They are
     * removed only during removeListener's scan.
     */
    public final ArrayList<WeakReference<ChangeListener>> listeners = new ArrayList<>();
    /**
     * This field is null except while a notification is running and the listener set has been
     * changed. It then holds the full replacement list.
     */
    public ArrayList<WeakReference<ChangeListener>> pendingListeners;
    public boolean initialized = false;
    /**
     * Holds values written locally whose remote update has not finished yet. A null value is
     * stored as "", because ConcurrentHashMap does not accept null values.
     */
    public Map<String, String> memCache = new ConcurrentHashMap<>();

    public boolean dirtyTestEnabled = false;

    /**
     * Counts nested notifyListeners calls on the thread that holds this object's monitor. A value
     * above 0 sends add and remove to pendingListeners.
     */
    public int notifyDepth = 0;

    @Deprecated()
    public void onKeysChanged(String[] keys, String[] oldValues) {
    }
    
    @Deprecated
    public int getPriority(String key, String name) {
        return 2;
    }

    @Deprecated
    public void reset() {
    }

    public final String cacheKey(String moduleName, String name) {
        return StringConcat4.concat(moduleName, "_", name);
    }

    /**
     * Lookup order is the dirty-test override, then an in-flight local write, then the remote
     * setting. The result is null only when none of them has a value. A pending write of null
     * reads back as "".
     */
    public String getValue(String moduleName, String name) {
        if (dirtyTestEnabled) {
            String dirtyJson = DirtyDataTestService.getDirtyJsonData();
            if (!TextUtils.isEmpty(dirtyJson)) {
                Log.e("CloudSettingMemCache", moduleName + ":" + name + " use dirty data.");
                DirtyDataTestService.notifyDirtyTestSuccess("CloudSettingFromCache");
                return dirtyJson;
            }
        }

        final String key = cacheKey(moduleName, name);

        //先从临时缓存读
        String cached = memCache.get(key);
        if (cached != null) {
            return cached;
        }

        //再从CloudSetting读
        CloudSetting setting = CloudSettingProxy.getInstance().getSetting(moduleName, name);
        if (setting != null) {
            return setting.getValue();
        }

        return null;
    }

    /**
     * Registers the push listener once. Later calls do nothing while initialized is true.
     */
    public void subscribeRemote() {
        if (!initialized) {
            CloudSettingProxy.getInstance().addListener(new CloudSettingPushListener() {
                @Override
                public void onSettingsChanged(List<CloudSetting> settingsList) {

                    for (CloudSetting setting : settingsList) {
                        if (setting != null) {
                            // Pushed changes are reported with oldValue "" and SCOPE_GLOBAL.
                            // notifyListeners therefore drops a push whose new value is also "".
                            notifyListeners(setting.getModuleName(), setting.getKey(), "", setting.getValue(), SCOPE_GLOBAL);
                        }
                    }
                }
            });
            initialized = true;
        }
    }

    public synchronized void addListener(ChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (this.notifyDepth > 0) {
            ArrayList<WeakReference<ChangeListener>> list = this.pendingListeners;
            if (list == null) {
                // Copying the live list lets the running iteration continue over the unchanged
                // original.
                list = new ArrayList(this.listeners);
                this.pendingListeners = list;
            }

            list.add(new WeakReference(listener));
        } else {
            this.listeners.add(new WeakReference(listener));
        }
    }

    /**
     * Runs when the outermost notification finishes, and swaps in the list edited during it.
     */
    public final synchronized void flushPendingListeners() {
        if (this.pendingListeners != null) {
            this.listeners.clear();
            this.listeners.addAll(this.pendingListeners);
            this.pendingListeners = null;
        }
    }

    public synchronized void removeListener(ChangeListener listener) {
        if (listener == null) {
            return;
        }
        ArrayList<WeakReference<ChangeListener>> temp;
        if (this.notifyDepth > 0) {
            temp = this.pendingListeners;
            if (temp == null) {
                temp = new ArrayList(this.listeners);
                this.pendingListeners = temp;
            }
        } else {
            temp = this.listeners;
        }

        // The scan walks backwards so that removing by index does not skip the next entry. Cleared
        // weak references are dropped along the way.
        for(int i = temp.size() - 1; i >= 0; --i) {
            ChangeListener value = (ChangeListener)((WeakReference)temp.get(i)).get();
            if (value == null || listener == value) {
                temp.remove(i);
            }
        }
    }

    /**
     * The call is skipped when both values are null or when they are equal. For example, "" to ""
     * does nothing, while null to "x" notifies.
     */
    public final synchronized void notifyListeners(String moduleName, String key, String oldValue, String newValue, int scope) {
        if ((oldValue != null || newValue != null) && (oldValue == null || !oldValue.equals(newValue))) {
            ++this.notifyDepth;

            try {
                Iterator<WeakReference<ChangeListener>> iterator = this.listeners.iterator();
                while(iterator.hasNext()) {
                    WeakReference<ChangeListener> listenerWeakReference = iterator.next();
                    if (listenerWeakReference.get() != null) {
                        listenerWeakReference.get().onSettingChanged(moduleName, key, oldValue, newValue, scope);
                    }
                }
            } finally {
                // Doing this in finally restores the depth even if a listener throws, so later add
                // and remove calls are not stuck writing to the pending copy.
                --this.notifyDepth;
                if (this.notifyDepth == 0) {
                    this.flushPendingListeners();
                }
            }
        }

    }

    public interface ChangeListener {
        @Deprecated()
        int SCOPE_NONE = 0;
        int SCOPE_MODULE = 1;
        int SCOPE_GLOBAL = 2;
        @Deprecated()
        int SCOPE_USER = 3;

        @Deprecated()
        void onChangeLegacy(String key, String value, int type, int scope);

        void onSettingChanged(String moduleName, String key, String oldValue, String newValue, int scope);
    }

    public void setDirtyTestEnabled(boolean enable) {
        // When Doraemon.getRunningMode() returns 4 the call is ignored and the flag keeps its
        // current value.
        if (Doraemon.getRunningMode() == 4) {
            return;
        }

        this.dirtyTestEnabled = enable;
    }

    /**
     * Each of the three public put methods delegates here. They differ only in the silent flag and
     * the optional callback.
     */
    public void putSetting(final String module, final String key, final String value,
                    final CloudSetting.EffectScopeType scope) {
        putSettingInternal(module, key, value, scope, false, null);
    }

    public void putSettingWithCallback(final String module, final String key, final String value,
                                final CloudSetting.EffectScopeType scope, ResultCallback15<CloudSetting> callback) {
        putSettingInternal(module, key, value, scope, false, callback);
    }

    public void putSettingSilent(final String module, final String key, final String value,
                          final CloudSetting.EffectScopeType scope, boolean silent) {
        putSettingInternal(module, key, value, scope, silent, null);
    }

    public void putSettingInternal(final String module, final String key, final String value,
                                    final CloudSetting.EffectScopeType scope, boolean silent,
                                    final ResultCallback15<CloudSetting> callback) {
        // A null module or key returns without writing anything and without calling the callback.
        if (module == null || key == null) {
            return;
        }
        final String cacheKey = cacheKey(module, key);
        //更新内存
        memCache.put(cacheKey, value == null ? "" : value);

        //更新远端
        CloudSettingProxy.getInstance().updateSettingWithScope(module, key, value, scope, silent, new ResultCallback15<CloudSetting>() {
            @Override
            public void onSuccess(CloudSetting cloudSetting) {
                //清除内存
                memCache.remove(cacheKey);
                if (cloudSetting != null) {
                    // Listeners are told with oldValue "" and SCOPE_MODULE, using the value the
                    // server returned rather than the one written.
                    notifyListeners(module, key, "", cloudSetting.getValue(), SCOPE_MODULE);
                }
                CallbackUtils.notifySuccess(callback, cloudSetting);
            }

            @Override
            public void onException(String errorCode, String reason) {
                // Dropping the pending value on failure makes later reads fall back to the remote
                // setting.
                memCache.remove(cacheKey);
                CallbackUtils.notifyException(callback, errorCode, reason);
            }

            @Override
            public void onProgress(CloudSetting object, int progress) {

            }
        });
    }
}
