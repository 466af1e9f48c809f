/*
 * Turns session events into usability reports for a mission and sends each one through the
 * Tracker. The logging callbacks build a Usability record, and submitUsability wraps it in a
 * TrackerModel with session, project, mission and device-level data. It then waits for a
 * performance sample plus face-detect and compositor statistics, which ReportFunction combines
 * before reportModel serializes the model to JSON. Start times are kept per action in startTimes,
 * so a timed result measures from the last logError call for that action. Three boolean flags
 * decide whether the debug broadcast is sent and whether real collector data is awaited or empty
 * info is used.
 */
package com.taobao.taopai.tracking;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ali.alihadeviceevaluator.b;
import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.bean.tracker.Batteries;
import com.taobao.taopai.business.bean.tracker.Cpu;
import com.taobao.taopai.business.bean.tracker.Memory;
import com.taobao.taopai.business.bean.tracker.Performance;
import com.taobao.taopai.business.bean.tracker.Render;
import com.taobao.taopai.business.bean.tracker.SubRender;
import com.taobao.taopai.business.bean.tracker.TrackerModel;
import com.taobao.taopai.business.bean.tracker.Usability;
import com.taobao.taopai.business.session.CompositorCollector;
import com.taobao.taopai.business.session.FaceDetectCollector;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.tixel.api.tracking.ExceptionSupport;
import com.taobao.tixel.dom.Document;
import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.logging.Log;
import com.taobao.tixel.nle.ProjectCompat;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

import unnamed.BroadcastRegistry;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ReportFunction;
import unnamed.TixelSessionClient;

public class MissionTracker extends TixelMission {

    public static final String TAG = "TixelMission";

    public static final String STATUS_START = "start";

    public static final String STATUS_SUCCEED = "succeed";

    public static final String STATUS_FAILED = "failed";

    public static final String TRACKER_NAME = "Tixel";

    public static final String KEY_DATA = "data";

    /**
     * Receives every serialized model through trackEventSafe, and also the
     * UNSPECIFIED_SESSION_USAGE message from resolveMediaType.
     */
    public final Tracker tracker;

    /**
     * Supplies the context, extras, project document, mission info, usage and collectors; the
     * constructor casts the given SessionClient to TixelSessionClient, so any other implementation
     * fails with a ClassCastException.
     */
    public TixelSessionClient session;

    /**
     * Evaluated once in the constructor and copied into every model; it is 0 when evaluation
     * throws.
     */
    public final int deviceLevel;

    /**
     * Maps an action name to its elapsedRealtime start in milliseconds. Only logError writes here,
     * and entries are never removed, so a repeated start overwrites the earlier one.
     */
    public Map<String, Long> startTimes = new HashMap<>();

    /**
     * Starts from the app's debuggable flag, can be overwritten by setEnabled, and gates
     * sendDebugBroadcast.
     */
    public boolean debugEnabled;

    public BroadcastRegistry broadcaster;

    public PerformanceCapturer performanceCapturer;

    /**
     * When false, the matching fetch emits an empty info object at once instead of waiting on the
     * session's collector; setSampled and setDebug set these two flags respectively.
     */
    public boolean faceDetectEnabled = false;
    public boolean compositorEnabled = false;

    public static final String TYPE_IMPORT = "import";

    public static final String TYPE_RECORD = "record";

    public static final String ACTION_DEBUG_STATISTICS = "com.taobao.taopai.ACTION_DEBUG_STATISTICS";

    /**
     * The session is assigned first because the performance capturer, the debug flag and the
     * broadcaster all read from it; any failure during device evaluation is swallowed.
     */
    public MissionTracker(SessionClient session, Tracker tracker) {
        this.tracker = tracker;
        this.session = (TixelSessionClient) session;
        this.performanceCapturer = new PerformanceCapturer((TixelSessionClient) session);

        Context context = this.session.getContext();
        this.debugEnabled = isDebuggable(context);
        this.broadcaster = BroadcastRegistry.getInstance(context);

        int level = 0;
        try {
            level = evaluateDeviceLevel();
        } catch (Throwable e) {
            // falls back to level 0
        }
        this.deviceLevel = level;
    }

    /**
     * Static counterpart of the constructor's evaluation for callers without a MissionTracker; it
     * returns 0 if evaluation throws anything.
     */
    public static int safeDeviceLevel() {
        int level = 0;
        try {
            level = evaluateDeviceLevel();
        } catch (Throwable e) {
            // falls back to level 0
        }

        return level;
    }

    public static int evaluateDeviceLevel() throws Throwable {
        return b.f.a().j().a;
    }

    /**
     * Only the exact strings export and import match, so null or other casing gives false. A true
     * result makes submitUsability attach the whole document to the model.
     */
    public static boolean isTransferAction(String action) {
        if (action == null) {
            return false;
        }
        return action.equals("export") || action.equals("import");
    }

    public static boolean isDebuggable(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the application's flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0;

    }

    /**
     * 与performance合并
     */
    public static final TrackerModel fillRender(TrackerModel trackerModel, Performance performance, FaceDetectCollector.FaceCollectorInfo collectorInfo, CompositorCollector.CompositorInfo compositorInfo) throws Exception {
        // Overwrites any performance already on the model. Both info arguments are dereferenced,
        // so neither may be null. Process, beauty and filter share the compositor's frame count,
        // while face detection uses its own count. The collector sums whole frames in slot 4; the
        // compositor's stage pass (beauty and effects) ends at step 2 and its output passes at 3.
        trackerModel.performance = performance;
        Render render = new Render();
        render.process = new SubRender(compositorInfo.frames, compositorInfo.stage4Count);
        render.beauty = new SubRender(compositorInfo.frames, compositorInfo.stage2Count);
        render.filter = new SubRender(compositorInfo.frames, compositorInfo.stage3Count);
        render.faceDetection = new SubRender(collectorInfo.count, collectorInfo.time);
        trackerModel.render = render;
        return trackerModel;
    }

    public final void sendDebugBroadcast(String data) {
        // The JSON travels as EXTRA_TEXT of an ACTION_DEBUG_STATISTICS intent through the
        // BroadcastRegistry, and is sent only while debugEnabled is true.
        if (debugEnabled) {
            Intent intent = new Intent(ACTION_DEBUG_STATISTICS);
            intent.putExtra(Intent.EXTRA_TEXT, data);
            broadcaster.sendBroadcast(intent);
        }
    }

    @Override
    public void beginSession(String action) {
        // Reports an event with no status and no time, unlike logError, which also records a start
        // time.
        logEvent(action, null);
    }

    @Override
    public void logEvent(String action, String result) {
        Usability usability = new Usability();
        usability.action = action;
        // The result argument is stored in the time field as given, and the status stays unset.
        usability.time = result;
        submitUsability(usability);
    }

    @Override
    public void endSession(String action) {
        // Closes an action as succeeded with no error, timed from its recorded start.
        logResult(action, true, null);
    }

    @Override
    public void logEventWithParams(String action, Map<String, Object> params) {
        logResultWithParams(action, true, null, params);
    }

    @Override
    public void logResult(String action, boolean success, Throwable err) {
        logResultWithParams(action, success, err, null);
    }

    @Override
    public void logResultWithParams(String action, boolean success, Throwable err, Map<String, Object> params) {
        // Without a recorded start, beginTime is 0 and the time becomes the whole elapsedRealtime
        // since boot. Example: a start at 10000 ms and a result at 12500 ms give latency 2500 and
        // time 2.5.
        long beginTime = startTimes.get(action) == null ? 0 : startTimes.get(action);
        long latency = SystemClock.elapsedRealtime() - beginTime;
        Usability usability = new Usability();
        usability.action = action;
        usability.status = success ? STATUS_SUCCEED : STATUS_FAILED;
        // 耗时的单位相应的改为秒
        usability.time = String.valueOf(latency * 1.0f / 1000);
        // Both the resolved code and the platform subcode are read from the same throwable;
        // errorDesc may be null when the throwable has no message.
        if (null != err) {
            int errorCode = ExceptionSupport.resolveErrorCode(err);
            int errorCode3 = ExceptionSupport.getPlatformErrorCode(err);
            usability.errorCode = errorCode;
            usability.sErrorCode = errorCode3;
            usability.errorDesc = err.getMessage();
        }
        if (null != params) {
            // Params are added to the usability result map and replace any entries that have the
            // same keys.
            usability.result.putAll(params);
        }
        submitUsability(usability);
    }

    @Override
    public void logError(String action) {
        // The start is recorded before submitting, so a later logResult for this action measures
        // from here; a second call for the same action moves the start.
        startTimes.put(action, SystemClock.elapsedRealtime());
        Usability usability = new Usability();
        usability.action = action;
        usability.status = STATUS_START;
        submitUsability(usability);
    }

    @Override
    public void setEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    @Override
    public void setDebug(boolean debug) {
        compositorEnabled = debug;
    }

    @Override
    public void setSampled(boolean sampled) {
        faceDetectEnabled = sampled;
    }

    /**
     * Synchronized, so concurrent callers build models one at a time; the lock is released once
     * subscribe returns, which can be before the report is sent.
     */
    public final synchronized void submitUsability(@NonNull Usability usability) {
        TrackerModel trackerModel = new TrackerModel();
        trackerModel.usability = usability;
        trackerModel.bizInfo = session.getExtras();
        DefaultTixelDocument document = session.getCurrentProject().getDocument();
        trackerModel.fileSource = resolveFileSource(document);
        trackerModel.mediaType = resolveMediaType(document);

        // getMissionInfo() must return a non-null value, since both its id and its sub id are read
        // without a check.
        trackerModel.missionId = session.getMissionInfo().id;

        SubMission subMission = session.getSubMission();
        if (subMission != null) {
            trackerModel.missionType = subMission.getType();
        }

        boolean transfering = isTransferAction(usability.action);
        trackerModel.subMissionId = String.valueOf(session.getMissionInfo().getSubId());
        trackerModel.deviceLevel = deviceLevel;
        // Only transfer actions carry the full document; every other report sends null here.
        trackerModel.document = transfering ? document : null;
        // The report goes out only after all three sources have emitted, so a collector whose
        // listener never fires leaves this model unreported. An error from any source or from
        // reportModel is logged and the model is dropped.
        Single.zip(
            fetchPerformance(),
            fetchFaceInfo(),
            fetchCompositorInfo(),
            new ReportFunction(trackerModel))
                .subscribe(this::reportModel, err -> Log.error(TAG, "", err));
    }

    public final Single<CompositorCollector.CompositorInfo> fetchCompositorInfo() {
        return Single.create(emitter -> {
            // When disabled, a default CompositorInfo is emitted immediately; otherwise the first
            // info the listener delivers completes the Single, and later deliveries are ignored by
            // the emitter.
            if (!compositorEnabled) {
                emitter.onSuccess(new CompositorCollector.CompositorInfo());
                return;
            }
            session.getCompositorCollector().addListener(info -> {
                emitter.onSuccess(info);
            });
        });
    }

    public final Single<FaceDetectCollector.FaceCollectorInfo> fetchFaceInfo() {
        return Single.create(emitter -> {
            // Same pattern as fetchCompositorInfo: an empty info when disabled, otherwise the
            // first info the session's face-detect collector delivers.
            if (!faceDetectEnabled) {
                emitter.onSuccess(new FaceDetectCollector.FaceCollectorInfo());
                return;
            }
            session.getFaceDetectCollector().addListener(info -> {
                emitter.onSuccess(info);
            });
        });
    }

    public final Single<Performance> fetchPerformance() {
        // Converts the capturer's asynchronous result into memory, battery and CPU beans; the
        // Single completes only when measureAsync calls back.
        return Single.create(emitter -> performanceCapturer.measureAsync(result -> {

            Memory memory = new Memory();
            memory.appUsage = result.memory;
            memory.increment = result.memoryIncrement;

            Batteries batteries = new Batteries();
            batteries.remain = result.batteryRemain;

            Cpu cpu = new Cpu();
            cpu.use = result.cpuUsage;

            Performance performance = new Performance();
            performance.memory = memory;
            performance.batteries = batteries;
            performance.cpu = cpu;
            emitter.onSuccess(performance);
        }));
    }

    @NonNull
    public final String resolveMediaType(@NonNull Document document) {
        // An explicit usage wins. Only UNSPECIFIED falls through to guessing from the document,
        // and each such call logs a warning and reports UNSPECIFIED_SESSION_USAGE.
        String usageType = resolveUsageType();
        if (usageType != null) {
            return usageType;
        }

        Log.warn(TAG, "unspecified usage hint");
        tracker.reportErrorMessage("UNSPECIFIED_SESSION_USAGE");

        // A document with any video track counts as video, and everything else counts as image.
        if (ProjectCompat.findVideoTrack(document) != null) {
            return "video";
        } else {
            return "image";
        }
    }

    @Nullable
    public final String resolveUsageType() {

        // Usages not listed here map to unknown rather than null, so they skip the document
        // fallback in resolveMediaType.
        switch (session.getUsage()) {
            case UNSPECIFIED:
                return null;

            case IMAGE_CAPTURE:
            case IMAGE_EDIT:
            case IMAGE_PREVIEW:
                return "image";

            case VIDEO_IMPORT:
            case VIDEO_CAPTURE:
            case VIDEO_EDIT:
            case VIDEO_PREVIEW:
            case VIDEO_EXPORT:
                return "video";

            default:
                return "unknown";
        }
    }

    /**
     * 文件来源，取值：import、record 或 null
     */
    @Nullable
    public final String resolveFileSource(@NonNull Document document) {
        // Order matters: a video track decides first, by whether it has an original path, then an
        // image track without an original path means record, and otherwise the sub mission
        // decides. Example: an image track with a path gives null under a RECORE sub mission and
        // import under any other.
        VideoTrack videoTrack = ProjectCompat.findVideoTrack(document);
        if (videoTrack != null) {
            if (!TextUtils.isEmpty(videoTrack.getOriginalPath())) {
                return MissionTracker.TYPE_IMPORT;
            } else {
                return MissionTracker.TYPE_RECORD;
            }
        }

        ImageTrack imageTrack = ProjectCompat.findFirstOfType(document.getDocumentElement(), ImageTrack.class);
        if (imageTrack != null && TextUtils.isEmpty(imageTrack.getOriginalPath())) {
            return MissionTracker.TYPE_RECORD;
        }

        SubMission subMission = session.getSubMission();
        if (SubMission.RECORE == subMission) {
            return null;
        }
        return MissionTracker.TYPE_IMPORT;
    }

    public final void reportModel(TrackerModel trackerModel) throws Exception {
        // Serializes the merged model with fastjson; tracker failures are swallowed so the debug
        // broadcast still goes out.
        String data = JSON.toJSONString(trackerModel);
        Log.debug(TAG, data);
        try {
            tracker.trackEventSafe(TRACKER_NAME, KEY_DATA, data);
        } catch (Throwable e) {
            // reporting failures are ignored
        }
        sendDebugBroadcast(data);
    }
}
