/*
 * Times the stages of each request, keyed by a uri string, and reports each stage's code and cost
 * once the request completes. startRequest creates the per-key BackupRequestSteps and opens s_1.
 * completeStep2 and completeStep3 close the current step with 200 and open the next one; the
 * finish methods close it with a given code. Callbacks enter through handleRequest or
 * triggerRequest, which record s_4 and then s_4_1 or s_4_3; when s_3 exists both sub-steps are
 * needed, so a StepWaitingTask on the executor bounds the wait and re-enters handleRequest with
 * 408. expire records every missing stage with 408 and reports at once.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.thread.IOExecutor;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录每个请求各个步骤的耗时, 并在请求结束时上报统计数据.
 */
public class BackupRequestManager {
    /**
     * 等待任务的最长延时.
     */
    public final static long DEFAULT_TIMEOUT = 1000 * 20;

    /**
     * 中间件1.0, 版本号.
     */
    public final static String VERSION_1_0 = "1.0";

    /**
     * 中间件3.0, 版本号.
     */
    public final static String VERSION_3_0 = "3.0";

    /**
     * May be null; then handleRequest starts no waiting task and nothing is removed from an
     * executor, so a request with s_3 is reported only after both callbacks arrive or expire is
     * called.
     */
    public IOExecutor executor;

    /**
     * 中间件请求数据记录{uri=BackupReqSteps.class}.
     */
    public ConcurrentHashMap<String, BackupRequestSteps> steps = new ConcurrentHashMap<>();

    /**
     * 中间件版本号。
     */
    public String version;

    public BackupRequestManager(IOExecutor announceExecutor) {
        this.executor = announceExecutor;
        // Reports carry version 1.0 until setVersion changes it.
        this.version = VERSION_1_0;
    }

    /**
     * Returns the live map itself with its key and value types erased, so changes made through it
     * change this manager's state.
     */
    public static ConcurrentHashMap stepsOf(BackupRequestManager manager) {
        return manager.steps;
    }

    /**
     * Static form of findChannel: the s_3 channel of the given steps, or 0.
     */
    public static int channelOf(BackupRequestManager manager, BackupRequestSteps requestSteps) {
        return manager.findChannel(requestSteps);
    }

    /**
     * 开始收集一个请求的统计数据.
     *
     * @param uri 请求的唯一key
     */
    public void startRequest(String uri, String username) {
        // Empty or null keys are ignored here, as in every other per-key method of the manager.
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        // A repeated start for the same key reuses the entry, keeping its recorded steps and the
        // first username, and beginStep then restarts the clock of s_1.
        BackupRequestSteps reqSteps = steps.get(uri);
        if (reqSteps == null) {
            reqSteps = new BackupRequestSteps(username);
            steps.put(uri, reqSteps);
        }

        reqSteps.beginStep(BackupRequestSteps.S_1);
    }

    /**
     * 设置应用中间件版本号。
     *
     * @param version 中间件版本号, 例如1.0或3.0。
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 以200结束当前步骤, 并开始s_2步骤.
     *
     * @param uri 请求的唯一key
     */
    public void completeStep2(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            BackupRequestSteps requestSteps = steps.get(uri);
            if (requestSteps == null) {
                return;
            }

            // Ends whatever step is current, normally s_1; endStep leaves an already finished step
            // untouched, so a step closed earlier keeps its first cost and code.
            requestSteps.endStep(requestSteps.getCurrentStep(), 200);
            requestSteps.beginStep(BackupRequestSteps.S_2);
        }
    }

    /**
     * 以200结束当前步骤, 并开始s_3步骤.
     *
     * @param uri 请求的唯一key
     */
    public void completeStep3(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            BackupRequestSteps requestSteps = steps.get(uri);
            if (requestSteps == null) {
                return;
            }

            // Same pattern as completeStep2, normally closing s_2; the start time of s_3 set here
            // later anchors the s_4_3 cost.
            requestSteps.endStep(requestSteps.getCurrentStep(), 200);
            requestSteps.beginStep(BackupRequestSteps.S_3);
        }
    }

    /**
     * 以给定的结果码结束当前步骤.
     */
    public final void finishStep(String uri, int code) {
        if (!TextUtils.isEmpty(uri)) {
            BackupRequestSteps requestSteps = steps.get(uri);
            if (requestSteps == null) {
                return;
            }

            // Only closes the current step and opens none, so a later completeStep call or
            // callback finds it finished and leaves its values as they are.
            requestSteps.endStep(requestSteps.getCurrentStep(), code);
        }
    }

    /**
     * 以200结束当前步骤.
     */
    public final void completeOk(String uri) {
        finishStep(uri, 200);
    }

    /**
     * 以200结束当前步骤.
     */
    public void complete(String uri) {
        // Alias of completeOk, which passes 200 to finishStep.
        completeOk(uri);
    }

    /**
     * 以给定的结果码结束当前步骤。
     *
     * @param uri  请求的唯一key
     * @param code 结果
     */
    public void completeWithCode(String uri, int code) {
        finishStep(uri, code);
    }

    /**
     * 以长连接方式处理该请求的回调.
     *
     * @param uri 请求的唯一key
     */
    public synchronized void triggerRequest(String uri) {
        // A long-link callback with channel 3 and code -1; this method lock and the block in
        // handleRequest use the same monitor, and Java allows the re-entry.
        handleRequest(uri, 3, true, -1);
    }

    /**
     * A long link fills s_4_3, a short one fills s_4_1, and the first callback of either kind also
     * fills s_4; code becomes the result of each step recorded in this call.
     */
    public void handleRequest(String uri, int channel, boolean isLongLink, int code) {
        // handleRequest and expire both lock the manager, so they never run at the same time.
        synchronized (this) {
            if (TextUtils.isEmpty(uri)) {
                return;
            }
            BackupRequestSteps requestSteps = steps.get(uri);
            if (requestSteps == null) {
                return;
            }
            // One timestamp serves every step ended or recorded in this call, so their costs are
            // measured to the same moment.
            long now = SystemClock.elapsedRealtime();
            // noinspection ConstantConditions
            if (isStep4Name(requestSteps.getCurrentStep())) {
                // isStep4Name is true when the current step is not s_4, s_4_1 or s_4_3, so this
                // closes an open s_1, s_2 or s_3 with 200 at callback time.
                requestSteps.endStepAt(requestSteps.getCurrentStep(), HttpURLConnection.HTTP_OK, now);
            }
            StepModel step4Model = requestSteps.getStep(BackupRequestSteps.S_4);
            // s_4 is filled only by the first callback: a long link times it from the s_3 start
            // with channel 4, a short one from the s_1 start with channel 1, when that anchor step
            // exists.
            if (step4Model == null) {
                // s_4还未创建
                step4Model = requestSteps.beginStep(BackupRequestSteps.S_4);
                if (step4Model != null)
                    recordStep4(requestSteps, step4Model, isLongLink, now, code);
            }
            // Each beginStep below also makes its step current, so after the first callback
            // isStep4Name is false and no earlier step is closed again.
            if (isLongLink) {
                // 还没有s_4_3
                if (!hasStep4_3(requestSteps)) {
                    // Only the first long-link callback records s_4_3; later ones leave it
                    // unchanged.
                    StepModel step4_3Model = requestSteps.beginStep(BackupRequestSteps.S_4_3);
                    if (step4_3Model != null) {
                        recordStep4_3(requestSteps, step4_3Model, channel, now, code);
                    }
                }
            } else {
                // s_4_1 has no presence check: a repeated short callback reopens the same model
                // and recordStep4_1 overwrites its code and cost.
                StepModel step4_1Model = requestSteps.beginStep(BackupRequestSteps.S_4_1);
                if (step4_1Model != null) {
                    recordStep4_1(requestSteps, step4_1Model, now, code);
                }
            }

            // hasPendingStep only checks that s_3 was begun; with s_3, both s_4_1 and s_4_3 must
            // be recorded before the request is reported.
            if (hasPendingStep(requestSteps)) {
                IOExecutor.Task2 task = requestSteps.getTask();
                // step4_3和step4_1都有回调了。
                if (hasStep4_3(requestSteps) && hasStep4_1(requestSteps)) {
                    if (task != null && executor != null) {
                        executor.remove(task);
                    }
                    // Removed before reporting, so any later call for this key finds no entry and
                    // returns early.
                    steps.remove(uri);
                    reportStats(requestSteps);
                } else { // 还在等待另一个回调, 开始计时
                    // A task starts only when none is registered; the StepWaitingTask constructor
                    // registers itself and its run clears the reference.
                    if (executor != null && task == null) {
                        long cost = step4Model != null ? step4Model.cost : 0;
                        // The wait is what remains of 20,000 ms after the s_4 cost: a cost of
                        // 5,000 ms gives leftTime 15,000 ms, and a cost above 20,000 ms clamps to
                        // a zero delay.
                        long leftTime = DEFAULT_TIMEOUT - cost;
                        if (leftTime < 0) {
                            leftTime = 0;
                        }
                        // The flag is true while s_4_3 is missing, so the task re-enters as a long
                        // link and fills s_4_3; otherwise it re-enters as a short link to fill
                        // s_4_1, both with 408.
                        StepWaitingTask waitingTask = new StepWaitingTask(uri, leftTime, !hasStep4_3(requestSteps));
                        executor.submitTask(waitingTask);
                    }
                }
            } else {
                // 没有s_3, 只需等待s_4_1
                if (hasStep4_1(requestSteps)) {
                    // Without s_3 only a short callback completes the request; a long-link
                    // callback here records s_4 and s_4_3 but does not report.
                    steps.remove(uri);
                    reportStats(requestSteps);
                }
            }
        }
    }

    public final boolean hasStep4_3(BackupRequestSteps steps) {
        if (steps == null) {
            return false;
        }
        return steps.getStep(BackupRequestSteps.S_4_3) != null;
    }

    public final boolean hasStep4_1(BackupRequestSteps steps) {
        if (steps == null) {
            return false;
        }
        return steps.getStep(BackupRequestSteps.S_4_1) != null;
    }

    /**
     * Tests only that s_3 exists in the map, finished or not; null steps give false.
     */
    public final boolean hasPendingStep(BackupRequestSteps steps) {
        if (steps == null) {
            return false;
        }
        return steps.getStep(BackupRequestSteps.S_3) != null;
    }

    public final boolean isStep4Name(String step) {
        // True for any name outside the s_4 family, including null, since equals on a constant
        // never matches null.
        return !BackupRequestSteps.S_4.equals(step)
                && !BackupRequestSteps.S_4_1.equals(step)
                && !BackupRequestSteps.S_4_3.equals(step);
    }

    /**
     * Records every stage still missing with HTTP_CLIENT_TIMEOUT (408), removes the waiting task
     * and reports, whatever callbacks have already arrived.
     */
    public void expire(String uri) {
        synchronized (this) {
            if (TextUtils.isEmpty(uri))
                return;

            BackupRequestSteps requestSteps = steps.get(uri);
            if (requestSteps == null)
                return;

            long now = SystemClock.elapsedRealtime();
            // noinspection ConstantConditions
            if (isStep4Name(requestSteps.getCurrentStep())) {
                requestSteps.endStepAt(requestSteps.getCurrentStep(), HttpURLConnection.HTTP_OK, now);
            }
            StepModel step4Model = requestSteps.getStep(BackupRequestSteps.S_4);
            if (step4Model == null) {
                step4Model = requestSteps.beginStep(BackupRequestSteps.S_4);
                // A missing s_4 is always timed from the s_1 start here, with channel 1, even when
                // s_3 exists.
                if (step4Model != null)
                    recordStep4_1(requestSteps, step4Model, now, HttpURLConnection.HTTP_CLIENT_TIMEOUT);
            }

            // 有s_3但还没有s_4_3时, 以超时结束s_4_3.
            if (hasPendingStep(requestSteps) && !hasStep4_3(requestSteps)) {
                // s_4_3 is required only when s_3 exists; its channel is read from s_3 through
                // findChannel.
                StepModel step4_3Model = requestSteps.beginStep(BackupRequestSteps.S_4_3);
                if (step4_3Model != null) {
                    int code = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
                    recordStep4_3(requestSteps, step4_3Model, findChannel(requestSteps), now, code);
                }
            }
            // 以超时结束s_4_1.
            StepModel step4_1Model = hasStep4_1(requestSteps) ? null : requestSteps.beginStep(BackupRequestSteps.S_4_1);
            // step4_1Model is null when s_4_1 already exists, which keeps the result of an earlier
            // short callback.
            if (step4_1Model != null) {
                int code = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
                recordStep4_1(requestSteps, step4_1Model, now, code);
            }

            // 任务移除
            IOExecutor.Task2 task = requestSteps.getTask();
            if (task != null && executor != null) {
                executor.remove(task);
            }
            // 从队列中移除
            steps.remove(uri);
            // 统计报告
            reportStats(requestSteps);
        }
    }

    /**
     * 提交统计数据.
     */
    public final void reportStats(BackupRequestManager.BackupRequestSteps reqSteps) {
        // Each step present adds its code, and channel where sent, as strings to params and its
        // cost in ms as a double to values; absent steps add no keys.
        if (reqSteps == null) return;

        HashMap<String, String> params = new HashMap<>();
        HashMap<String, Double> values = new HashMap<>();

        StepModel step1Model = reqSteps.getStep(BackupRequestSteps.S_1);
        if (step1Model != null) {
            params.put("s_1_code", String.valueOf(step1Model.code));
            values.put("s_1_cost", (double) step1Model.cost);
        }

        StepModel step2Model = reqSteps.getStep(BackupRequestSteps.S_2);
        if (step2Model != null) {
            params.put("s_2_code", String.valueOf(step2Model.code));
            values.put("s_2_cost", (double) step2Model.cost);
        }

        StepModel step3Model = reqSteps.getStep(BackupRequestSteps.S_3);
        if (step3Model != null) {
            params.put("s_3_code", String.valueOf(step3Model.code));
            params.put("s_3_chan", String.valueOf(step3Model.channel));
            values.put("s_3_cost", (double) step3Model.cost);
        }

        StepModel step4Model = reqSteps.getStep(BackupRequestSteps.S_4);
        if (step4Model != null) {
            params.put("s_4_code", String.valueOf(step4Model.code));
            // The channel of s_4 goes under the bare key chan rather than a s_4 prefixed key.
            params.put("chan", String.valueOf(step4Model.channel));
            values.put("s_4_cost", (double) step4Model.cost);
        }

        StepModel step4_1Model = reqSteps.getStep(BackupRequestSteps.S_4_1);
        if (step4_1Model != null) {
            params.put("s_4_1_code", String.valueOf(step4_1Model.code));
            params.put("s_4_1_chan", String.valueOf(step4_1Model.channel));
            values.put("s_4_1_cost", (double) step4_1Model.cost);
        }

        StepModel step4_3Model = reqSteps.getStep(BackupRequestSteps.S_4_3);
        if (step4_3Model != null) {
            params.put("s_4_3_code", String.valueOf(step4_3Model.code));
            params.put("s_4_3_chan", String.valueOf(step4_3Model.channel));
            values.put("s_4_3_cost", (double) step4_3Model.cost);
        }

        // The report key is getUri(), which holds the username given at startRequest rather than
        // the map key; version is whatever setVersion last stored.
        StatisticsWorker.commitBackup(this.version, reqSteps.getUri(), params, values);
    }

    public final StepModel recordStep4_1(BackupRequestSteps requestSteps, StepModel step4_1Model, long now, int code) {
        if (step4_1Model == null || requestSteps == null) return null;

        // Times s_4_1 from the s_1 start: s_1 at 10,000 ms and now at 13,500 ms give cost 3,500
        // ms. Without s_1, start, cost and channel keep their previous values and only code and
        // finished change.
        StepModel step1Model = requestSteps.getStep(BackupRequestSteps.S_1);
        if (step1Model != null) {
            step4_1Model.startTimestamp = step1Model.startTimestamp;
            step4_1Model.cost = now - step1Model.startTimestamp;
            step4_1Model.channel = 1;
        }
        step4_1Model.code = code;
        step4_1Model.finished = true;
        return step4_1Model;
    }

    public final StepModel recordStep4_3(BackupRequestSteps requestSteps, StepModel step4, int channel, long now, int code) {
        if (step4 == null || requestSteps == null) return null;

        // Same as recordStep4_1 but anchored at the s_3 start and given the caller's channel,
        // overriding the start time beginStep just set.
        StepModel step3Model = requestSteps.getStep(BackupRequestSteps.S_3);
        if (step3Model != null) {
            step4.startTimestamp = step3Model.startTimestamp;
            step4.cost = now - step3Model.startTimestamp;
            step4.channel = channel;
        }
        step4.code = code;
        step4.finished = true;
        return step4;
    }

    public final StepModel recordStep4(BackupRequestSteps requestSteps,
                                       StepModel step4Model,
                                       boolean isLongLink,
                                       long now,
                                       int code) {
        if (step4Model == null) return null;

        // s_4 takes the timing of whichever kind of callback came first; a long link fixes its
        // channel at 4, a short one at 1 through recordStep4_1.
        if (isLongLink) {
            recordStep4_3(requestSteps, step4Model, 4, now, code);
        } else {
            recordStep4_1(requestSteps, step4Model, now, code);
        }
        return step4Model;
    }

    /**
     * Returns 0 for null steps or when s_3 is absent, else the channel setChannel stored while s_3
     * was open.
     */
    public final int findChannel(BackupRequestSteps steps) {
        int channel = 0;
        if (steps == null) {
            return channel;
        }
        StepModel step3Model = steps.getStep(BackupRequestSteps.S_3);
        if (step3Model != null) {
            channel = step3Model.channel;
        }
        return channel;
    }

    /**
     * 记录一个请求的各个步骤, 以及当前刚刚开始的一步.
     * 每一个请求, 都对应一个这样的对象.
     */
    public static class BackupRequestSteps {
        /**
         * 当前这个Steps是针对哪一个uri.
         */
        public String uri;

        /**
         * These names key stepMaps and prefix the report fields; the manager opens s_1 to s_3 in
         * turn, and callbacks or expire add s_4, s_4_1 and s_4_3.
         */
        private static final String S_1 = "s_1";

        private static final String S_2 = "s_2";

        private static final String S_3 = "s_3";

        private static final String S_4 = "s_4";

        private static final String S_4_1 = "s_4_1";

        private static final String S_4_3 = "s_4_3";

        /**
         * Name of the step begun last; the manager's stage changes close whatever it names.
         */
        public String currentStep;

        /**
         * The waiting task registered for this request, or null; handleRequest starts a new one
         * only while this is null.
         */
        public IOExecutor.Task2 task;

        /**
         * key为步骤名, 例如: s_1, s_2, s_3, s_4, s_4_1, s_4_3
         */
        public ConcurrentHashMap<String, StepModel> stepMaps;

        public BackupRequestSteps(String username) {
            stepMaps = new ConcurrentHashMap<>();
            // The username argument is stored as uri, which reportStats sends as the report key.
            this.uri = username;
        }

        public StepModel beginStep(String step) {
            if (TextUtils.isEmpty(step)) {
                return null;
            }
            // An existing model for the same name is reused: its start time and finished flag
            // reset, while cost, code and channel stay until it is ended or recorded again.
            StepModel stepModel = stepMaps.get(step);
            if (stepModel == null) {
                stepModel = new StepModel(step);
                stepMaps.put(step, stepModel);
            }
            stepModel.startTimestamp = SystemClock.elapsedRealtime();
            stepModel.finished = false;
            currentStep = step;
            return stepModel;
        }

        public StepModel endStep(String step, int code) {
            return endStepAt(step, code, SystemClock.elapsedRealtime());
        }

        public StepModel endStepAt(String step, int code, long now) {
            if (TextUtils.isEmpty(step)) {
                return null;
            }
            StepModel stepModel = stepMaps.get(step);
            if (stepModel == null) return null;

            // Only the first end of a step records cost and code; ending a finished step returns
            // it unchanged. Start 2,000 ms and now 2,750 ms give cost 750 ms.
            if (!stepModel.finished) {
                stepModel.cost = now - stepModel.startTimestamp;
                stepModel.code = code;
                stepModel.finished = true;
            }
            return stepModel;
        }

        public String getUri() {
            return uri;
        }

        public String getCurrentStep() {
            return currentStep;
        }

        public StepModel getStep(String step) {
            if (TextUtils.isEmpty(step)) {
                return null;
            }
            return stepMaps.get(step);
        }

        public IOExecutor.Task2 getTask() {
            return task;
        }

        public void setTask(IOExecutor.Task2 task) {
            this.task = task;
        }

        @Override
        public String toString() {
            return "BackupReqSteps{" +
                    "uri=" + uri +
                    "stepMaps=" + stepMaps +
                    ", mCurrStep='" + currentStep + '\'' +
                    '}';
        }
    }

    /**
     * Mutable record of one step: code is its result, cost its elapsed ms, startTimestamp an
     * elapsedRealtime value; channel is set only for s_3, s_4, s_4_1 and s_4_3.
     */
    public static class StepModel {
        public String stepName; // name example: s_1, s_2, s_3, s_4
        public int code;
        public long cost;
        public long startTimestamp;
        public boolean finished;
        public int channel;

        /**
         * startTimestamp stays 0 until beginStep sets it.
         */
        public StepModel(String name) {
            this.stepName = name;
            this.cost = 0;
            this.finished = false;
            this.channel = 0;
        }

        @Override
        public String toString() {
            // The text leaves out finished and channel.
            return "StepModel{" +
                    "stepName='" + stepName + '\'' +
                    ", code=" + code +
                    ", startTimestamp=" + startTimestamp +
                    ", cost=" + cost +
                    '}';
        }
    }

    /**
     * 设置s_3步骤的通道号(仅在s_3未结束时).
     *
     * @param uri     请求的唯一key
     * @param channel 通道号
     */
    public void setChannel(String uri, int channel) {
        if (!TextUtils.isEmpty(uri)) {
            BackupRequestManager.BackupRequestSteps steps = this.steps.get(uri);
            if (steps != null) {
                StepModel stepModel = steps.getStep(BackupRequestSteps.S_3);
                // Only an existing, unfinished s_3 takes the channel; once s_3 is ended, later
                // calls change nothing.
                if (stepModel != null && !stepModel.finished) {
                    stepModel.channel = channel;
                }
            }
        }
    }

    /**
     * 延时任务.
     */
    public class StepWaitingTask extends IOExecutor.Task2 {
        /**
         * Delayed task that, when it runs, acts as the callback still missing for its key.
         */
        final static String NAME = "stat-waiting";

        public boolean useStep4_3;
        public String key;
        public BackupRequestSteps stepState;

        public StepWaitingTask(String uri, long delay, boolean useStep4_3) {
            // The delay is capped at DEFAULT_TIMEOUT and passed as both of Task2's timing
            // arguments.
            super(NAME, Math.min(delay, DEFAULT_TIMEOUT), Math.min(delay, DEFAULT_TIMEOUT));
            this.useStep4_3 = useStep4_3;
            this.key = uri;
            // Registers itself on the key's entry so handleRequest starts no second task and can
            // remove this one; if the key is already gone, stepState stays null.
            ConcurrentHashMap<String, BackupRequestSteps> backupRequestSteps = BackupRequestManager.this.steps;
            if (backupRequestSteps != null) {
                this.stepState = backupRequestSteps.get(uri);
                if (this.stepState != null) {
                    this.stepState.setTask(this);
                }
            }
        }

        @Override
        public void run() {
            // 解除任务引用
            if (stepState != null) stepState.setTask(null);
            // Clearing the reference first lets a further wait start if a callback is still
            // missing after this re-entry; the call uses 408 and the s_3 channel, and returns
            // early if the key was already reported.
            handleRequest(key, findChannel(stepState), useStep4_3, HttpURLConnection.HTTP_CLIENT_TIMEOUT);
        }
    }
}
