/*
 * Keeps the process-wide current SubDomain and tells weakly held listeners when it changes.
 * getCurrentDomain caches the saved name once a context with a uid above 0 is present.
 * switchSubDomain replaces the domain, saves it under the same preference key and notifies.
 * currentDomain is guarded by lock and the listener list by its own monitor, and listeners are
 * called on a snapshot outside both locks, so a listener can add or remove listeners from
 * onDomainChanged. Static helpers put a sub-domain name on an Intent and recover it from an
 * Activity.
 */
package unnamed;

import android.annotation.NonNull;
import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalkbase.BaseDDContext;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.dingtalk.holmesinterface.HLog;
import com.alibaba.wukong.im.conversation.SubDomain;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SubDomainManager {
    public static final String LOG_TAG = "Domain";

    public static final String PREF_KEY_CURRENT_DOMAIN = "key_cur_domain";
    public static final String PREF_NAME = "conv_sub_domain_0614_5_android";
    public static final String TAG = "Domain";
    /**
     * Weak references, so registering does not keep a listener alive. Cleared references are
     * pruned by notifyListeners and removeListener, and the same listener may appear more than
     * once.
     */
    public final List<WeakReference<DomainListener>> listeners = new ArrayList();
    /**
     * Null until getCurrentDomain finds a uid above 0 or a switch happens. getCurrentDomain and
     * switchSubDomain access it under lock.
     */
    public SubDomain currentDomain;
    public final Object lock = new Object();

    public interface DomainListener {
        void onDomainChanged();
    }

    public static class SingletonHolder {
        public static final SubDomainManager INSTANCE = new SubDomainManager();

        public static SubDomainManager getInstance() {
            // 懒加载直接返回
            return INSTANCE;
        }
    }

    public static SubDomainManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public SubDomainManager() {
    }

    /**
     * Stores the name under the extra "baseSubDomain". A null intent is ignored.
     */
    public static void putSubDomainExtra(Intent intent, @NonNull String subDomain) {
        if (intent != null) {
            intent.putExtra("baseSubDomain", subDomain);
        }
    }

    @Deprecated
    public static boolean isSubDomainEnabled() {
        return false;
    }

    /**
     * Tries the activity's own base sub-domain first, then the one parsed from its intent. If both
     * give null, or activity is null, it logs an error and returns STANDARD.
     */
    public static SubDomain getSubDomainFromActivity(Activity activity) {
        SubDomain subDomain = null;
        if (activity instanceof DingtalkBaseActivity) {
            subDomain = SubDomain.fromName(((DingtalkBaseActivity) activity).getBaseSubDomain());
        }
        if (subDomain == null && activity != null) {
            subDomain = SubDomain.fromName(DingtalkBaseActivity.parseBaseSubDomain(activity.getIntent()));
        }
        if (subDomain != null) {
            return subDomain;
        }
        String str = "getSubDomainFromActivity error activity = ";
        if (activity != null) {
            str = str.concat(activity.getClass().getSimpleName());
        } else {
            str = str.concat("activity is null");
        }
        HLog.error(TAG, LOG_TAG, str);
        return SubDomain.STANDARD;
    }

    /**
     * Adding the same listener twice stores two references, but notifyListeners still calls it
     * once per pass.
     */
    public void addListener(DomainListener domainListener) {
        if (domainListener == null) {
            return;
        }
        synchronized (this.listeners) {
            this.listeners.add(new WeakReference<>(domainListener));
        }
    }

    public boolean supportsSwitch() {
        return true;
    }

    /**
     * When nothing is cached and the uid is not above 0, STANDARD is returned but not cached, so a
     * later call with a uid still loads the saved value. Example: uid 0 gives STANDARD; uid 42
     * with a saved name that fromName resolves loads and caches that domain.
     */
    public SubDomain getCurrentDomain() {
        synchronized (this.lock) {
            if (this.currentDomain != null) {
                return this.currentDomain;
            }
            BaseDDContext baseDDContext = ServiceLocator3.getInstance().getDDContext();
            if (!(baseDDContext == null || baseDDContext.getCurrentUid() <= 0)) {
                loadSavedDomain();
                return this.currentDomain;
            }
            return SubDomain.STANDARD;
        }
    }

    /**
     * Starts from STANDARD, so a failed read, or a name that fromName does not resolve, leaves
     * STANDARD in place. Any Throwable from the preference read is swallowed.
     */
    public final void loadSavedDomain() {
        this.currentDomain = SubDomain.STANDARD;
        String string = null;
        try {
            string = PreferenceUtilsV2.getString(null, PREF_KEY_CURRENT_DOMAIN, "");
            HLog.error(TAG, LOG_TAG, "saveDomain = " + string);
        } catch (Throwable th) {
        }
        SubDomain valueOf = null;
        if (string != null) {
            valueOf = SubDomain.fromName(string);
        }
        if (valueOf != null) {
            this.currentDomain = valueOf;
        }
    }

    /**
     * Copies the list under its lock, then calls each live listener outside it. A HashMap skips a
     * listener already called in this pass, and cleared references are removed afterwards.
     */
    public final void notifyListeners() {
        ArrayList arrayList;
        synchronized (this.listeners) {
            if (this.listeners.isEmpty()) {
                return;
            }
            arrayList = new ArrayList(this.listeners);
        }
        HashMap hashMap = new HashMap();
        ArrayList arrayList2 = null;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            WeakReference weakReference = (WeakReference) it.next();
            DomainListener listener = (DomainListener) weakReference.get();
            if (listener == null) {
                if (arrayList2 == null) {
                    arrayList2 = new ArrayList();
                }
                arrayList2.add(weakReference);
            } else if (hashMap.get(listener) == null) {
                hashMap.put(listener, Boolean.TRUE);
                listener.onDomainChanged();
            }
        }
        if (arrayList2 != null) {
            synchronized (this.listeners) {
                this.listeners.removeAll(arrayList2);
            }
        }
    }

    /**
     * Drops every reference to this exact listener (compared with ==) and any cleared ones. It
     * works on a snapshot and removes them under the lock.
     */
    public void removeListener(DomainListener domainListener) {
        if (domainListener != null) {
            ArrayList arrayList;
            synchronized (this.listeners) {
                if (this.listeners.isEmpty()) {
                    return;
                }
                arrayList = new ArrayList(this.listeners);
            }
            Iterator it = arrayList.iterator();
            ArrayList arrayList2 = null;
            while (it.hasNext()) {
                WeakReference weakReference = (WeakReference) it.next();
                DomainListener listener = (DomainListener) weakReference.get();
                if (listener == null || listener == domainListener) {
                    if (arrayList2 == null) {
                        arrayList2 = new ArrayList();
                    }
                    arrayList2.add(weakReference);
                }
            }
            if (arrayList2 != null) {
                synchronized (this.listeners) {
                    this.listeners.removeAll(arrayList2);
                }
            }
        }
    }

    /**
     * Refuses a null domain and a missing or non-positive uid. If the new domain equals the
     * current one, it returns true without saving or notifying. Otherwise it updates memory under
     * lock, saves the name and notifies listeners on the calling thread.
     */
    public boolean switchSubDomain(SubDomain subDomain) {
        if (subDomain == null) {
            HLog.error(TAG, LOG_TAG, "switchSubDomain newSubDomain is null");
            return false;
        }
        BaseDDContext baseDDContext = ServiceLocator3.getInstance().getDDContext();
        if (baseDDContext == null || baseDDContext.getCurrentUid() <= 0) {
            HLog.error(TAG, LOG_TAG, "switchSubDomain uid is null");
            return false;
        }
        // Loads the saved domain first if nothing is cached, so the comparison is against the
        // persisted value.
        SubDomain oldDomain = getCurrentDomain();
        HLog.error(TAG, LOG_TAG, "switchSubDomain old = " + oldDomain.getName() + ",new = " + subDomain.getName());
        if (oldDomain == subDomain) {
            return true;
        }
        synchronized (this.lock) {
            this.currentDomain = subDomain;
        }
        // Saved under the key that loadSavedDomain reads, so a later load restores this choice.
        PreferenceUtilsV2.putString(null, PREF_KEY_CURRENT_DOMAIN, subDomain.getName());
        notifyListeners();
        return true;
    }
}
