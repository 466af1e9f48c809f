/*
 * Keeps a process-wide list of call proxy IPs, held in memory as MoziCallProxyModel objects and
 * stored as a JSON array of strings in shared preferences. The read methods first call loadFromSp,
 * which fills the list from storage at most once, guarded by the volatile loaded flag and a lock.
 * The two update methods replace the in-memory list, mark it loaded, and write the non-empty IPs
 * back to storage.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziCallProxyModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCoreGetAccessInfoResultModel;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.JvmStatic;
import org.json.JSONArray;
import org.json.JSONException;

public final class QuicCallProxyCache {
    @NonNull
    public static final String IP_LIST_JSON_KEY = "ip_list_json";
    @NonNull
    public static final QuicCallProxyCache INSTANCE;
    @NonNull
    public static final Object lock;
    @NonNull
    public static final String PREFS_NAME = "com.alibaba.android.rimet.quic_call_proxy";
    @NonNull
    public static final String TAG = "QuicCallProxyCache";
    /**
     * Replaced as a whole and not changed in place in this code, so a reader iterating it sees one
     * snapshot.
     */
    @NonNull
    public static volatile List<MoziCallProxyModel> cachedModels;
    /**
     * True once storage has been read or an update has set the list; while true, loadFromSp
     * returns at once.
     */
    public static volatile boolean loaded;

    public QuicCallProxyCache() {}

    public QuicCallProxyCache(int i) {}

    @JvmStatic
    @NonNull
    public static final List<String> getCallProxyIps() {
        INSTANCE.loadFromSp();
        List<MoziCallProxyModel> models = cachedModels;
        List<String> destination = new ArrayList<>();
        for (MoziCallProxyModel it : models) {
            String result = it.callProxyIp;
            // Null and empty IPs are dropped, so models with IPs "x", "" and null give ["x"];
            // callers get a new list, so changing it does not touch the cache.
            if (result == null || result.length() <= 0) {
                result = null;
            }
            if (result != null) {
                destination.add(result);
            }
        }
        return destination;
    }

    @JvmStatic
    @Nullable
    public static final String getFirstCallProxyIp() {
        MoziCallProxyModel obj;
        INSTANCE.loadFromSp();
        Iterator<MoziCallProxyModel> it = cachedModels.iterator();
        // Walks the models until one has a non-empty IP; if none does, the break leaves the loop
        // before the condition runs, so obj stays null and null is returned.
        do {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
        } while (obj.callProxyIp == null || obj.callProxyIp.length() == 0);
        if (obj != null) {
            return obj.callProxyIp;
        }
        return null;
    }

    @JvmStatic
    public static final boolean hasCallProxyIp() {
        // Goes through getFirstCallProxyIp, so this also triggers the one-time load from storage.
        return getFirstCallProxyIp() != null;
    }

    @JvmStatic
    public static final void updateFromAccessInfo(@Nullable MoziCoreGetAccessInfoResultModel result) {
        List<MoziCallProxyModel> list = result != null ? result.callProxyModelList : null;
        // A null result, a null list or an empty list returns here, so the cached and stored IPs
        // stay unchanged.
        if (list == null || list.isEmpty()) {
            return;
        }
        List<MoziCallProxyModel> models = CollectionsKt.toList(list);
        cachedModels = models;
        // Set so that a later loadFromSp cannot replace this fresh list with the older stored one.
        loaded = true;
        List<String> destination = new ArrayList<>();
        for (MoziCallProxyModel it : models) {
            String ip = it.callProxyIp;
            if (ip == null || ip.length() <= 0) {
                ip = null;
            }
            if (ip != null) {
                destination.add(ip);
            }
        }
        // Only non-empty IPs are stored; if no model has an IP, saveToSp writes nothing, so memory
        // holds models without IPs while storage keeps the previous list for the next process.
        INSTANCE.saveToSp(destination);
        StringBuilder builder = new StringBuilder("update: size=").append(models.size()).append(", firstIp=");
        MoziCallProxyModel first = CollectionsKt.firstOrNull(models);
        // Logs the first model's IP even when it is null or empty.
        LogBuilder.appendAndLog(builder, first != null ? first.callProxyIp : null, "QuicCallProxyCache");
    }

    @JvmStatic
    public static final void updateFromIpList(@Nullable List<String> ips) {
        if (ips != null && !ips.isEmpty()) {
            List<String> validIps = new ArrayList<>();
            for (String ip : ips) {
                // Empty strings are dropped; if nothing remains, the cache and storage stay as
                // they were.
                if (ip.length() > 0) {
                    validIps.add(ip);
                }
            }
            if (validIps.isEmpty()) {
                return;
            }
            // Each model carries only its IP, the same shape loadFromSp rebuilds from storage.
            List<MoziCallProxyModel> models = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(validIps, 10));
            for (String ip : validIps) {
                MoziCallProxyModel model = new MoziCallProxyModel();
                model.callProxyIp = ip;
                models.add(model);
            }
            cachedModels = models;
            loaded = true;
            INSTANCE.saveToSp(validIps);
            LogBuilder.appendAndLog(new StringBuilder("updateFromIpList: size=").append(validIps.size()).append(", firstIp="),
                    (String) CollectionsKt.firstOrNull(validIps), "QuicCallProxyCache");
        }
    }

    /** Loads the cached IP list from shared preferences once; later calls return immediately. */
    public final void loadFromSp() {
        // The unlocked read of the volatile flag lets every call after the first return without
        // taking the lock.
        if (loaded) {
            return;
        }
        synchronized (lock) {
            // Checked again under the lock because another thread may have finished loading while
            // this one waited.
            if (!loaded) {
                // Set once reading is done, so a missing context, an absent key or bad JSON is never
                // retried and the cache keeps its current value.
                Context context = Doraemon.getContext();
                SharedPreferences sp = context != null ? context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
                if (sp == null) {
                    loaded = true;
                    return;
                }
                String string = sp.getString(IP_LIST_JSON_KEY, null);
                if (string == null || string.length() == 0) {
                    loaded = true;
                    return;
                }
                try {
                    JSONArray array = new JSONArray(string);
                    List<MoziCallProxyModel> list = new ArrayList<>(array.length());
                    int length = array.length();
                    for (int index = 0; index < length; index++) {
                        String ip = array.optString(index);
                        // Entries that read as empty strings are skipped.
                        if (ip.length() > 0) {
                            MoziCallProxyModel model = new MoziCallProxyModel();
                            model.callProxyIp = ip;
                            list.add(model);
                        }
                    }
                    // An array with no usable entries leaves cachedModels as it was instead of
                    // clearing it.
                    if (!list.isEmpty()) {
                        cachedModels = list;
                        DDLog.error(TAG, "loadFromSp: size=" + list.size() + ", firstIp="
                                + CollectionsKt.firstOrNull(list).callProxyIp);
                    }
                } catch (JSONException e) {
                    // On malformed JSON no entry is used, not even ones before the bad part,
                    // because the list is assigned only after the full parse.
                    DDLog.warning(TAG, "loadFromSp fail: " + e.getMessage());
                }
                loaded = true;
            }
        }
    }

    /**
     * Writes the list as one JSON array string, for example ["x","y"], under IP_LIST_JSON_KEY in
     * the format loadFromSp parses; an empty list or a missing context writes nothing, and apply()
     * commits in the background.
     */
    public final void saveToSp(List<String> ipList) {
        if (!ipList.isEmpty()) {
            Context context = Doraemon.getContext();
            SharedPreferences sp = context != null ? context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
            if (sp != null) {
                JSONArray array = new JSONArray();
                for (String ip : ipList) {
                    array.put(ip);
                }
                sp.edit().putString(IP_LIST_JSON_KEY, array.toString()).apply();
            }
        }
    }

    static {
        INSTANCE = new QuicCallProxyCache(0);
        // Starts empty so reads before any load or update return no IPs instead of hitting null.
        cachedModels = EmptyList.INSTANCE;
        lock = new Object();
    }
}
