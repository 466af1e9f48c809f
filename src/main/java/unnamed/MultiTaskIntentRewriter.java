/*
 * Marks an intent as a multi-task launch. onIntentRewrite sets the DTMultiTask extra to true,
 * removes FLAG_ACTIVITY_CLEAR_TOP on API 26 and later, and copies the non-empty uuid, activity id
 * and category id of the protocol given at construction. It uses the same extra keys that
 * navigateToDoc puts into its bundle.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.multitask.MultiTaskDataProtocol;
import com.alibaba.doraemon.navigator.IntentRewriter;

public class MultiTaskIntentRewriter implements IntentRewriter {
    public final MultiTaskManager taskManager;
    public final MultiTaskDataProtocol protocol;

    public MultiTaskIntentRewriter(MultiTaskManager taskManager, MultiTaskDataProtocol protocol) {
        this.taskManager = taskManager;
        this.protocol = protocol;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        intent.putExtra("DTMultiTask", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.removeFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        if (!TextUtils.isEmpty(protocol.uuid)) {
            intent.putExtra("multi_task_uuid", protocol.uuid);
        }
        if (!TextUtils.isEmpty(protocol.activityId)) {
            intent.putExtra("multi_task_activity_id", protocol.activityId);
        }
        if (!TextUtils.isEmpty(protocol.categoryId)) {
            intent.putExtra("multi_task_category_id", protocol.categoryId);
        }
        return intent;
    }
}
