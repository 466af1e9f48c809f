/*
 * Holds one lazily created queue manager that owns a task queue for the module "module_biz". Each
 * sample submission wraps a name in the sample data type, puts it in a DDTaskParam and submits it
 * together with a logger whose callbacks do nothing.
 */
package com.alibaba.android.dingtalkbase.queue.sample;

import com.alibaba.android.dingtalkbase.queue.DDTaskGenerator;
import com.alibaba.android.dingtalkbase.queue.DDTaskParam;
import com.alibaba.android.dingtalkbase.utils.StringUtils;

import unnamed.AnalyticsLogger;
import unnamed.BaseTask;
import unnamed.DDSampleTask;
import unnamed.DDTaskQueue;
import android.annotation.NonNull;
import unnamed.TaskCallback;

public class DDQueueSampleManager {

    public static final String MODULE_NAME = "module_biz";
    public static final int MAX_CONCURRENT = 2;
    public static volatile DDQueueSampleManager instance;

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static synchronized DDQueueSampleManager getInstance() {
        if (instance == null) {
            synchronized (DDQueueSampleManager.class) {
                if (instance == null) {
                    instance = new DDQueueSampleManager();
                }
            }
        }
        return instance;
    }

    @NonNull
    public TaskCallback queue;

    public DDQueueSampleManager() {
        DDTaskGenerator taskGenerator = new DDTaskGenerator() {
            @Override
            public BaseTask generateTask(Object object) {
                // The key comes from the inherited generateKey, which is the hashCode of the
                // submitted object, and the last argument is 0.
                return new DDSampleTask(generateKey(object), object, 0);
            }

            @Override
            public String describeKey(Object object) {
                // Any other type, null included, is described as an empty string.
                if (!(object instanceof DDSampleData)) {
                    return "";
                }
                // For example, the name "a" is described as "name=a".
                return StringUtils.concat("name=", ((DDSampleData) object).name);
            }
        };
        // The queue is built with the module name, MAX_CONCURRENT (2) and the generator, so the
        // generator decides the task for each submitted object.
        queue = new DDTaskQueue(MODULE_NAME, MAX_CONCURRENT, taskGenerator);
    }

    public void submitSample(@NonNull String name) {
        DDTaskParam params = new DDTaskParam();
        DDSampleData data = new DDSampleData();
        data.name = name;
        // The sample data object becomes the payload of the submitted parameter.
        params.data = data;
        AnalyticsLogger logger = new AnalyticsLogger() {
            @Override
            public void onTaskSubmitted(String statusKey, Object param) {
            }

            @Override
            public void onTaskFinished(String statusKey, Object result, int retryTime, long startDuration, long endDuration) {
            }

            @Override
            public void onTaskStarted(String statusKey, Object param) {
            }

            @Override
            public void onTaskFailed(String statusKey, Object result, String reason, String detail) {
            }
        };
        // Submission hands over both the parameter and the logger, whose four callbacks have empty
        // bodies.
        queue.submit(params, logger);
    }
}
