/*
 * Callbacks for a queued task. execute and executeWithTag take task parameters and a TaskListener,
 * the tagged form also a string; onCancel, onError and onSuccess report outcomes.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.queue.DDTaskParam;

public interface TaskCallback {
    void execute(DDTaskParam dDTaskParam, TaskListener taskListener);

    void executeWithTag(DDTaskParam dDTaskParam, String str, TaskListener taskListener);

    void onCancel();

    void onError(Object obj, String str);

    void onSuccess(Object obj);
}
