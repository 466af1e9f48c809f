/*
 * Drops duplicate sync push items by remembering the sync ids it has seen, in a static bounded
 * queue shared by all callers. init stores the context and registers this object with
 * ConcurrentSyncService. Received pushes then lose any item whose id is empty or already queued.
 * Removed pushes add their ids to the queue and save the whole queue, with a timestamp, to
 * per-user SharedPreferences. loadSyncIds refills the queue from those preferences once per
 * process before the first filtering, so init must run before anything is loaded or saved.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.idl.sync.models.SyncDataModel;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.idl.sync.models.SyncPushPackageModel;
import com.alibaba.wukong.sync.SyncType;
import com.alibaba.wukong.utils.Utils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;

@SuppressLint({"StaticFieldLeak"})
public final class ConcurrentInfoManager implements SyncPushListener2 {
   @NonNull
   public static final String TAG = "ConcurrentInfoManager";
   @NonNull
   public static final String PREFS_PREFIX = "sync_ids_";
   public static final int MAX_QUEUE_SIZE = 300;
   @Nullable
   public static Context appContext;
   @NonNull
   public static final String KEY_SYNC_IDS = "sync_ids";
   @NonNull
   public static final String KEY_LAST_MODIFY_TIME = "last_modify_time";
   // 21,600,000 ms is six hours; loadSyncIds compares this span against the stored last-modify
   // time.
   public static final int EXPIRE_MS = 21600000;
   @NonNull
   public static final LinkedBlockingQueue<String> mQueue = new LinkedBlockingQueue<>(300);
   // Set after the first load attempt even when preferences were missing or parsing failed, so
   // loading is never retried in this process.
   public static boolean sLoaded;
   @NonNull
   public static final ConcurrentInfoManager INSTANCE = new ConcurrentInfoManager(0);

   public final void init(@Nullable Context context) {
      appContext = context;
      ConcurrentSyncService.INSTANCE.addListener(this);
   }

   // Preferences are kept per user open id.
   public final SharedPreferences getPreferences() {
      // Each open id gets its own preferences file, so one user's ids never filter another user's
      // pushes.
      String prefName = "sync_ids_" + AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId();
      Context context = appContext;
      // Null until init gets a non-null context; callers then skip loading and saving.
      return context != null ? context.getSharedPreferences(prefName, Context.MODE_PRIVATE) : null;
   }

   // Drops pushed items whose sync id is empty or was already seen.
   public final void filterDuplicates(SyncPushModel data) {
      List<SyncDataModel> dataList;
      if (data != null && data.syncPushPackage != null) {
         SyncPushPackageModel syncPushPackage = data.syncPushPackage;
         dataList = syncPushPackage.data;
      } else {
         dataList = null;
      }

      // A null push, package or item list is reported and left untouched, with no filtering.
      if (dataList == null) {
         SyncMonitor.getInstance().reportInternalError(SyncType.FAIL_OVER, "", "data is null");
      } else {
         // Loads first, so ids saved in an earlier run also count as duplicates.
         this.loadSyncIds();
         Iterator<SyncDataModel> iterator = data.syncPushPackage.data.iterator();
         TraceSpan span = TraceUtils.startTrace("ConcurrentInfoManager", "base");

         try {
            while(iterator.hasNext()) {
               SyncDataModel item = iterator.next();
               String syncId = item != null ? item.syncId : null;
               if (syncId == null || syncId.length() == 0) {
                  // Removing through the iterator changes the pushed package's own list, so the
                  // caller sees the filtered items.
                  iterator.remove();
                  SyncMonitor.getInstance().reportInternalError(SyncType.FAIL_OVER, "", "sync id is null, filter it.");
               } else if (mQueue.contains(item.syncId)) {
                  iterator.remove();
                  span.log("deduplication remove syncId=" + item.syncId);
                  SyncMonitor.getInstance().reportInternalError(SyncType.FAIL_OVER, "", "sync id is dup, remove it");
               }
            }
         } finally {
            span.close();
         }
      }

   }

   // Loads the stored sync ids once; stored ids older than EXPIRE_MS are discarded.
   public final synchronized void loadSyncIds() {
      if (!sLoaded) {
         SharedPreferences preferences = getPreferences();
         if (preferences != null) {
            long lastModifyTime = preferences.getLong(KEY_LAST_MODIFY_TIME, 0L);
            // When Utils.d() is more than EXPIRE_MS past the stored time, all saved ids are
            // cleared and the queue stays empty; a missing time reads as 0.
            if (Utils.d() > lastModifyTime + (long)EXPIRE_MS) {
               preferences.edit().clear().apply();
            } else {
               try {
                  String content = preferences.getString("sync_ids", (String)null);
                  JSONArray array = new JSONArray(content);
                  int length = array.length();

                  for(int index = 0; index < length; ++index) {
                     String id = array.optString(index);
                     if (id != null && id.length() != 0) {
                        // add throws once the queue holds 300 ids; the catch below then ends
                        // loading, keeping the ids added so far.
                        mQueue.add(id);
                     }
                  }
               } catch (Throwable e) {
                  TraceUtils.logTraceError("ConcurrentInfoManager", "load failed=" + e.getMessage(), "base");
               }
            }
         }

         TraceUtils.logTraceInfo("ConcurrentInfoManager", "load mQueue.size=" + mQueue.size(), "base");
         // Marks loading done even after an error, so a bad stored array is not parsed again.
         sLoaded = true;
      }

   }

   // Evicts the oldest ids until the new one fits.
   public final void addSyncId(String syncId) {
      // offer fails only when the queue is full. With 300 ids queued, adding one polls the oldest
      // and the queue holds 300 again.
      while(!mQueue.offer(syncId)) {
         mQueue.poll();
      }

   }

   @Override
   public void onPushReceived(@Nullable SyncPushModel data) {
      // Only filtering happens here; ids are recorded later, in onPushRemoved.
      this.filterDuplicates(data);
   }

   @Override
   public void onPushRemoved(@Nullable SyncPushModel data) {
      List<SyncDataModel> dataList;
      if (data != null && data.syncPushPackage != null) {
         SyncPushPackageModel syncPushPackage = data.syncPushPackage;
         dataList = syncPushPackage.data;
      } else {
         dataList = null;
      }

      if (dataList != null) {
         Iterator<SyncDataModel> iterator = data.syncPushPackage.data.iterator();

         while(iterator.hasNext()) {
            SyncDataModel item = iterator.next();
            String syncId = item != null ? item.syncId : null;
            if (syncId != null && syncId.length() != 0) {
               // The queue keeps duplicates, so an id recorded twice takes two slots.
               this.addSyncId(item.syncId);
            }
         }

         SharedPreferences preferences = this.getPreferences();
         if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
               JSONArray array = new JSONArray();
               // Iterates from oldest to newest, so the saved array reloads in the same eviction
               // order.
               Iterator<String> queueIterator = mQueue.iterator();

               while(queueIterator.hasNext()) {
                  String id = queueIterator.next();
                  array.put(id);
               }

               TraceUtils.logTraceInfo("ConcurrentInfoManager", "save array.length=" + array.length(), "base");
               editor.putString("sync_ids", array.toString());
               // The timestamp is refreshed on every save, so expiry counts from the most recent
               // save.
               editor.putLong(KEY_LAST_MODIFY_TIME, Utils.d());
               editor.apply();
            }
         }
      }

   }

   public ConcurrentInfoManager() {
   }

   // Used only to build INSTANCE; the argument is ignored.
   public ConcurrentInfoManager(int ignored) {
   }

}
