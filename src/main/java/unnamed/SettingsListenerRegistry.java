/*
 * Static registry that fans cloud setting changes out to every registered listener on the main
 * thread. A single setting is wrapped in a one-element list, so both notify paths pass listeners
 * the same list type.
 */
package unnamed;

import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.settings.CloudSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SettingsListenerRegistry {
    /**
     * Copy-on-write list, so iterating it inside the posted runnable never throws
     * ConcurrentModificationException even if listeners are added or removed during delivery.
     */
    public static List<SettingsListener> listeners = new CopyOnWriteArrayList<>();

    public static List getListeners() {
        return listeners;
    }

    /**
     * Null is ignored; adding the same listener twice stores it twice, and it is then called twice
     * per change.
     */
    public static synchronized void addListener(SettingsListener settingsListener) {
        if (settingsListener == null) {
            return;
        }
        listeners.add(settingsListener);
    }

    /**
     * A null setting is dropped without posting anything.
     */
    public static void notifySetting(CloudSetting cloudSetting) {
        if (cloudSetting == null) {
            return;
        }
        final ArrayList<CloudSetting> wrapSetting = SettingsListenerRegistry.wrapSetting(cloudSetting);
        CallbackUtils.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                // The listener list is read when the runnable runs, not when notify was called, so
                // a listener added in between still gets this change.
                for (SettingsListener listener : (List<SettingsListener>) SettingsListenerRegistry.getListeners()) {
                    listener.onSettingsChanged(wrapSetting);
                }
            }
        });
    }

    /**
     * Every listener receives this same list instance.
     */
    public static void notifySettings(final ArrayList<CloudSetting> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        CallbackUtils.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                for (SettingsListener listener : (List<SettingsListener>) SettingsListenerRegistry.getListeners()) {
                    listener.onSettingsChanged(arrayList);
                }
            }
        });
    }

    public static ArrayList<CloudSetting> wrapSetting(CloudSetting cloudSetting) {
        ArrayList<CloudSetting> arrayList = new ArrayList<CloudSetting>();
        arrayList.add(cloudSetting);
        return arrayList;
    }

    /**
     * Removes only the first occurrence, so a listener added twice needs two removals.
     */
    public static synchronized void removeListener(SettingsListener settingsListener) {
        if (settingsListener == null) {
            return;
        }
        listeners.remove(settingsListener);
    }

}
