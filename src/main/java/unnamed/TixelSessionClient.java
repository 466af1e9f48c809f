/*
 * Session object for a media editing flow: it keeps an ordered list of DefaultProject objects,
 * mission info, a performance monitor shared by the compositor and face detect collectors, and a
 * vision HandlerThread started in the constructor. setIntent, restoreState and putProject write
 * the mission id, sequence and project array under fixed keys, and onNewIntent reads the array
 * back into the list. The usage value, set directly or derived from the first mission, picks the
 * current project. Lifecycle calls drive the mission and sampling, and close shuts registered
 * Closeables and the vision thread, so each instance needs a close to stop that thread.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.CompositorCollector;
import com.taobao.taopai.business.session.FaceDetectCollector;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.Trackers;
import com.taobao.taopai.util.ThreadCompat;
import com.taobao.tixel.android.graphics.TypefaceResolver;
import com.taobao.tixel.api.session.SessionUsage;
import com.taobao.tixel.logging.Log;
import com.taobao.tixel.nle.DefaultProject;
import com.taobao.tixel.vision.VisionWorker;

import java.io.Closeable;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.Executor;

public class TixelSessionClient implements SessionClient {

    public static final String TAG = "SessionClient";

    /**
     * These three keys are shared by putProject, setIntent, restoreState and onNewIntent; changing
     * one breaks reading state written by another.
     */
    public static final String MISSION_ID_KEY = "taopai-mission-id";
    public static final String MISSION_SEQ_KEY = "taopai-mission-seq";
    public static final String PROJECT_ARRAY_KEY = "tixel-session-project-array";

    public final MissionInfo missionInfo;

    public final PerformanceMonitor previewSession;
    public LifecycleListener6 recorderState;

    public final TypefaceResolver typefaceResolver;
    public final CompositorCollector compositorCollector;
    public final FaceDetectCollector faceDetectCollector;

    public final Tracker tracker;

    public final ActivityComponent sessionInfo;

    /**
     * Registered through addCloseable, then closed and cleared in close.
     */
    public final ArrayList<Closeable> closeables = new ArrayList<>();

    /**
     * Order matters: getCurrentProject falls back to the first entry, and findProjectForUsage
     * returns the earliest match.
     */
    public final ArrayList<DefaultProject> projects = new ArrayList<>();

    public SubMission subMission;
    public Map<String, String> extras;
    public Context context;

    /**
     * Never null through setUsage, which maps null to UNSPECIFIED.
     */
    public SessionUsage usage = SessionUsage.UNSPECIFIED;

    public final HandlerThread visionThread;
    public Executor executor;

    public static final String TAOPAI_DIR_NAME = "taopai";

    public static File getSessionDirectory(Context context) {
        return new File(getCacheDirectory(context), "taopai");
    }

    public static File getProjectDirectory(Context context) {
        return getSessionDirectory(context);
    }

    /**
     * Puts a single project into the intent with an empty mission id and sequence 0
     */
    public static void putProject(Intent intent, Project project) {
        intent.putExtra(MISSION_ID_KEY, "");
        intent.putExtra(MISSION_SEQ_KEY, 0);
        // The project must be a DefaultProject, or the cast throws ClassCastException.
        intent.putExtra(PROJECT_ARRAY_KEY, new DefaultProject[]{(DefaultProject) project});
    }

    public static File getCacheDirectory(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable, in which case the
        // internal cache is used.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    public TixelSessionClient(Context context, MissionInfo missionInfo,
            TypefaceResolver typefaceResolver, ActivityComponent sessionInfo
    ) {
        this.missionInfo = missionInfo;
        this.context = context;
        this.sessionInfo = sessionInfo;
        this.typefaceResolver = typefaceResolver;

        this.previewSession = new PerformanceMonitor(missionInfo.id);
        // recorderState is created before the compositor collector because it becomes that
        // collector's render target just below.
        this.recorderState = new SessionRecorderState(this);

        this.compositorCollector = new CompositorCollector(previewSession);
        this.compositorCollector.renderTarget = recorderState;

        this.faceDetectCollector = new FaceDetectCollector(previewSession);

        this.tracker = Trackers.tracker;

        // The thread starts here and only close quits it.
        this.visionThread = new HandlerThread("Tixel/Vision", 1);
        visionThread.start();
    }

    @Override
    public String getId() {
        // Reads the id through getMissionInfo, the same value written under MISSION_ID_KEY.
        return getMissionInfo().id;
    }

    @Override
    public int getProjectCount() {
        return projects.size();
    }

    /**
     * Must be called on the main thread of the process
     */
    public final void ensureMainThread() {
        ThreadCompat.assertOnLooperThread(Looper.getMainLooper());
    }

    @Override
    public void setUsage(SessionUsage sessionUsage) {
        this.usage = sessionUsage != null ? sessionUsage : SessionUsage.UNSPECIFIED;
    }

    @Override
    public Project findProject(String id) {
        return null;
    }

    @Override
    public void addProject(Project project) {
        // Duplicates are found by contains, so by equals; they are reported to the tracker rather
        // than thrown, and the list is left unchanged.
        if (projects.contains(project)) {
            tracker.reportThrowable(new Exception("Project already added"));
            return;
        }

        DefaultProject dp = (DefaultProject) project;
        projects.add(dp);
    }

    @Override
    public void clearProjects() {
    }

    @Override
    public boolean hasProjects() {
        return false;
    }

    @Override
    public void setIntent(Intent intent) {
        // update project and session state to intent
        intent.putExtra(MISSION_ID_KEY, missionInfo.id);
        intent.putExtra(MISSION_SEQ_KEY, missionInfo.getSeq());

        // The array follows the current list order, so getProjectAt indices survive the round trip
        // through onNewIntent.
        intent.putExtra(PROJECT_ARRAY_KEY, (Serializable) projects.toArray(new DefaultProject[0]));
    }

    @Override
    public void onNewIntent(Intent intent) {
        DefaultProject[] projectArray = (DefaultProject[]) intent.getSerializableExtra(
                PROJECT_ARRAY_KEY);
        // An intent without the array keeps the current projects instead of clearing them.
        if (projectArray != null) {
            projects.clear();
            projects.addAll(Arrays.asList(projectArray));
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Despite its name, this writes the session into the bundle: callers pass a fresh bundle
        // and hand it to the next page, as setIntent does with an intent.
        bundle.putString(MISSION_ID_KEY, missionInfo.id);
        bundle.putInt(MISSION_SEQ_KEY, missionInfo.getSeq());

        bundle.putSerializable(PROJECT_ARRAY_KEY, (Serializable) projects.toArray(new DefaultProject[0]));
    }

    @Override
    public void updateTiming(int width, int height, int frameCount) {
        // Width, height and frame count go straight to the performance monitor.
        previewSession.setFrameSize(width, height, frameCount);
    }

    @Override
    public Project getProjectAt(int index) {
        return projects.get(index);
    }

    @Override
    public void setProjectAt(int index, @NonNull Project project) throws IndexOutOfBoundsException {
        DefaultProject dp = (DefaultProject) project;
        // Replaces in place; an index outside 0 to size minus 1 throws IndexOutOfBoundsException.
        projects.set(index, dp);
    }

    @Override
    public DefaultProject getCurrentProject() {
        // finish adds a fresh project when the list is empty, so projects.get(0) below cannot
        // fail.
        if (projects.isEmpty()) {
            finish();
        }

        // Example: with A usable for VIDEO_EDIT and B for VIDEO_CAPTURE, usage VIDEO_CAPTURE picks
        // B, while UNSPECIFIED with no match falls back to A.
        DefaultProject currentProject = findProjectForUsage();
        if (currentProject == null) {
            currentProject = projects.get(0);
        }
        // The project directory is reset to the session directory on every call.
        currentProject.setProjectDir(getSessionDirectory(context));
        return currentProject;
    }

    @Override
    public void removeProject(Project project) {
        DefaultProject removedProject = (DefaultProject) project;
        // The given project takes the slot of the current project and inherits its usage set, so
        // the list size stays the same and the same usage still selects that slot.
        DefaultProject originProject = getCurrentProject();
        int index = projects.indexOf(originProject);
        projects.set(index, removedProject);
        EnumSet<SessionUsage> originUsageSet = originProject.getDocument().getUsageSet();
        removedProject.getDocument().setUsageSet(originUsageSet);
    }

    @Override
    public boolean containsProject(Project targetProject) {
        return projects.contains(targetProject);
    }

    public void addCloseable(Closeable closeable) {
        closeables.add(closeable);
    }

    public <T extends Closeable> T findCloseable(Class<T> type) {
        // Returns the first registered closeable of the type in insertion order, or null when none
        // matches.
        for (Closeable cls : closeables) {
            if (type.isInstance(cls)) {
                return type.cast(cls);
            }
        }

        return null;
    }

    @Override
    public void setProperties(Map<String, String> properties) {
        this.extras = properties;
    }

    @Override
    public void addMission(SubMission subMission) {
        // Usage is derived only while still UNSPECIFIED, so an earlier setUsage or mission wins;
        // EDIT and PUBLISH map to VIDEO_EDIT, RECORE to VIDEO_CAPTURE, IMPORT to VIDEO_EXPORT, and
        // other missions leave usage alone.
        if (subMission != null && SessionUsage.UNSPECIFIED == usage) {
            switch (subMission) {
                case EDIT:
                case PUBLISH:
                    setUsage(SessionUsage.VIDEO_EDIT);
                    break;
                case RECORE:
                    setUsage(SessionUsage.VIDEO_CAPTURE);
                    break;
                case IMPORT:
                    setUsage(SessionUsage.VIDEO_EXPORT);
                    break;
            }
        }

        // The mission is stored even when null or when usage was already set.
        this.subMission = subMission;
    }

    @Override
    public void onStart() {
        missionInfo.start();
    }

    @Override
    public void onResume() {
        // Resume starts the recorder state and performance sampling, paired with stopSampling in
        // onPause.
        recorderState.onStart();

        previewSession.startSampling();
    }

    @Override
    public void onPause() {
        previewSession.stopSampling();
    }

    @Override
    public void finish() {
        if (projects.isEmpty()) {
            DefaultProject project = createProject();
            projects.add(project);
        }
    }

    @Nullable
    public final DefaultProject findProjectForUsage() {
        if (this.usage == null) {
            return null;
        }

        for (DefaultProject project : this.projects) {
            if (project.getDocument().getUsageSet().contains(this.usage)) {
                return project;
            }
        }
        return null;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public MissionInfo getMissionInfo() {
        return missionInfo;
    }

    @Override
    public TypefaceResolver getStatus() {
        return typefaceResolver;
    }

    public SubMission getSubMission() {
        return subMission;
    }

    @Override
    public ActivityComponent getSettings() {
        return sessionInfo;
    }

    public TypefaceResolver getTypefaceResolver() {
        return typefaceResolver;
    }

    @Override
    public void close() {
        for (Closeable cls : closeables) {
            // A failing close is logged and reported, and the loop goes on with the rest.
            try {
                cls.close();
            } catch (Exception e) {
                Log.debug(TAG, "", e);
                Trackers.reportStack(0, e);
            }
        }
        // Clearing the list means a second close does not close the same objects again.
        closeables.clear();

        // quitSafely lets messages already due on the vision thread run before the looper stops.
        visionThread.quitSafely();
    }

    @Override
    public void reset() {

    }

    public DefaultProject createProject() {
        DefaultProject project = new DefaultProject(null);
        return project;
    }

    @NonNull
    public SessionUsage getUsage() {
        return usage;
    }

    public CompositorCollector getCompositorCollector() {
        return compositorCollector;
    }

    public FaceDetectCollector getFaceDetectCollector() {
        return faceDetectCollector;
    }

    public Context getContext() {
        return context;
    }

    public Executor getExecutor() {
        if (this.executor == null) {
            // Created lazily and cached; tasks run on the vision thread's looper.
            this.executor = new HandlerExecutor(new Handler(visionThread.getLooper()));
        }
        return this.executor;
    }

    @NonNull
    public VisionWorker createVisionWorker(VisionWorker.CreateInfo info) {
        // Must be called on the main thread; the check happens before anything is built.
        ensureMainThread();

        // The worker gets the application context, not the session's stored context.
        final Context context = getContext().getApplicationContext();

        FaceDetectCollector faceDetectCollector = getFaceDetectCollector();

        return new FaceDetectionWorker(info, context, visionThread, tracker, faceDetectCollector);
    }
}
