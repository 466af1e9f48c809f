/*
 * Remembers which task an activity was in, keyed by a string id, so that a later call can bring
 * that task back to the front. registerSrcTask stores a snapshot of the activity's class and task
 * id in a shared LRU cache. moveSrcTaskToFront removes that entry and, when the current foreground
 * top activity is in a different task, asks ActivityTaskUtils to move the stored task forward and
 * start the stored activity class. Calls must go register then move for the same id, and each
 * registration is used by at most one move. Every branch logs through TraceLog2.
 */
package unnamed;

import android.annotation.NonNull;
import android.app.Activity;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.android.dingtalkbase.activitytask.ActivityTaskUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

/**
 * for moveTaskToFront control
 */
public class ActivityTaskChecker {
    public static final String TAG = "ActivityTaskChecker";
    /**
     * The holder class is initialised only when getInstance first touches it, so the shared
     * instance is created lazily and once, under the JVM's class-initialisation lock.
     */
    public static class Holder{
        public static final ActivityTaskChecker INSTANCE = new ActivityTaskChecker();
    }
    public static ActivityTaskChecker getInstance(){
        return Holder.INSTANCE;
    }
    /**
     * Public, so callers can still build extra instances whose caches are separate from the shared
     * one.
     */
    public ActivityTaskChecker(){
    }

    /**
     * Keeps only the class and the task id, not the activity itself, so a registration does not
     * hold the activity alive.
     */
    public static class SrcTaskRef {
        public Class<?> activityClass;
        public int taskId;
        public SrcTaskRef(@NonNull Activity activity){
            activityClass = activity.getClass();
            taskId = activity.getTaskId();
        }
    }
    /**
     * Holds at most 10 ids; putting an 11th evicts the least recently used, and a later move for
     * that evicted id returns false.
     */
    public LruCache<String, SrcTaskRef> srcTaskRefs = new LruCache<>(10);
    public boolean registerSrcTask(String uuid, Activity activity){
        if(TextUtils.isEmpty(uuid) || activity == null){
            TraceLog2.trace(TAG,"registerSrcTask param error, activity:"+activity+", uuid:"+uuid);
            return false;
        }
        // A duplicate id keeps the first registration unchanged and reports false.
        if(srcTaskRefs.get(uuid) != null){
            TraceLog2.trace(TAG,"registerSrcTask return, contains uuid:"+uuid);
            return false;
        }
        SrcTaskRef srcTaskRef = new SrcTaskRef(activity);
        srcTaskRefs.put(uuid, srcTaskRef);
        TraceLog2.trace(TAG,"registerSrcTask success, uuid:"+uuid+", activityClass:"+srcTaskRef.activityClass+", taskId:"+srcTaskRef.taskId);
        return true;
    }
    public boolean moveSrcTaskToFront(String uuid){
        TraceLog2.trace(TAG, "moveSrcTaskToFront, uuid:"+uuid);
        // Removed rather than read, so the entry is used up whether or not the move succeeds; a
        // second call with the same id returns false.
        SrcTaskRef srcTaskRef = srcTaskRefs.remove(uuid);
        if(srcTaskRef == null){
            TraceLog2.trace(TAG,"moveSrcTaskToFront return, srcTaskRef is null");
            return false;
        }
        if(srcTaskRef.activityClass == null || srcTaskRef.taskId < 0){
            TraceLog2.trace(TAG,"moveSrcTaskToFront return, param error activityClass:"+srcTaskRef.activityClass+", taskId:"+srcTaskRef.taskId);
            return false;
        }
        TraceLog2.trace(TAG,"moveSrcTaskToFront, activityClass:"+srcTaskRef.activityClass+", taskId:"+srcTaskRef.taskId);
        // The lifecycle monitor is looked up by the "LIFECYCLE" key and may be absent, which ends
        // the move with false.
        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if(lifecycleMonitor == null){
            TraceLog2.trace(TAG,"moveSrcTaskToFront return, lifecycleMonitor is null");
            return false;
        }
        Activity topActivity = lifecycleMonitor.getForegroundTopActivity();
        if(topActivity == null){
            TraceLog2.trace(TAG,"moveSrcTaskToFront return, topActivity is null");
            return false;
        }
        TraceLog2.trace(TAG,"moveSrcTaskToFront topActivity:"+topActivity.getClass().getCanonicalName());
        // If the foreground activity already belongs to the stored task, there is nothing to move
        // and the result is false.
        if(topActivity.getTaskId() == srcTaskRef.taskId){
            TraceLog2.trace(TAG,"moveSrcTaskToFront return, taskId is equal");
            return false;
        }
        boolean result = ActivityTaskUtils.moveTaskToFrontStartActivity(topActivity, srcTaskRef.taskId, srcTaskRef.activityClass);
        TraceLog2.trace(TAG,"moveSrcTaskToFront result:"+result);
        return result;
    }
}
