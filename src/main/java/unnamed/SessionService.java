/*
 * Declares a service contract that mixes synchronous members with Kotlin suspend-style members.
 * The synchronous members build or return objects for ids, names, ranges and
 * DesktopRemoteSessionRef values, report running state, space and settings, and set flags. The
 * suspend-style members start, query, save, load, sync, flush, clean up and delete, and most of
 * them complete with Unit. Refs are tied to ids through registerSession, and later calls such as
 * setCallback, remove and release take only the ref.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import com.alibaba.dalrinia.core.ComputerTarget;
import unnamed.DesktopRemoteHomeListDisplay;
import com.alibaba.dalrinia.core.DesktopRemoteHomeSubscription;
import com.alibaba.dalrinia.core.DeviceInfo;
import com.alibaba.dalrinia.core.FileAction;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Methods that take a Continuation and return Object follow the Kotlin suspend convention. They
 * return either the result or the suspended marker, and in the second case the continuation
 * receives the result later. Results declared as Unit carry no data.
 */
public interface SessionService {
    /**
     * Points at the shared Defaults instance, which holds no fields.
     */
    @NonNull
    public static final Defaults DEFAULTS = Defaults.INSTANCE;

    @NonNull
    public ComputerTarget createSubscription(long id);

    @NonNull
    public DesktopRemoteHomeSubscription createHandler(@NonNull CommandSink sink);

    /**
     * Returns a boolean for a named flag and value; the contract does not say what true means.
     */
    public boolean setFlag(@NonNull String key, boolean value);

    public void clear();

    public boolean isRunning();

    public void shutdown();

    @Nullable
    public Object pauseAll(@NonNull Continuation<? super Unit> continuation);

    /**
     * Takes a size as a long and answers with a boolean.
     */
    public boolean hasSpace(long size);

    @Nullable
    public Object startSession(@NonNull String id, @NonNull DesktopRemoteTarget target, @NonNull String first, @NonNull String second, @NonNull UploadOptions options, @NonNull SessionFilter filter, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    public Object resumeAll(@NonNull Continuation<? super Unit> continuation);

    @NonNull
    public CatalogCommand getConfig();

    @NonNull
    public DesktopRemoteHomeListDisplay createTask(@NonNull SessionArgs args);

    @Nullable
    public ActiveItem getSnapshot();

    /**
     * queryEntries is the only suspend member that completes with a list, made of
     * SkippedAttachment entries for the given input.
     */
    @Nullable
    public Object queryEntries(@NonNull String id, @NonNull DesktopRemoteTarget target, @NonNull DesktopRemoteAttachmentInput input, @NonNull UploadOptions options, @NonNull SessionFilter filter, @NonNull Continuation<? super List<SkippedAttachment>> continuation);

    public void updateProgress(@NonNull String id, @NonNull String key, long value);

    @Nullable
    public Object sync(@NonNull Continuation<? super Unit> continuation);

    @NonNull
    public DesktopRemoteTaskActions createSession(@NonNull DesktopRemoteSessionRef ref);

    @Nullable
    public Object saveState(@NonNull String id, @NonNull DesktopRemoteTarget target, @NonNull String state, @NonNull Continuation<? super Unit> continuation);

    /**
     * Completes with a DesktopRemoteHomeTaskTargetSnapshot instead of Unit, built from a
     * DeviceInfo and a long time value.
     */
    @Nullable
    public Object loadMessages(@NonNull DeviceInfo device, long time, @NonNull Continuation<? super DesktopRemoteHomeTaskTargetSnapshot> continuation);

    @Nullable
    public Object loadFile(@NonNull String path, @NonNull Continuation<? super Unit> continuation);

    /**
     * start and end are plain longs; the contract sets no ordering rule between them.
     */
    @Nullable
    public Object cleanupRange(@NonNull String id, long start, long end, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    public Object readText(@NonNull String id, @NonNull Continuation<? super Unit> continuation);

    @NonNull
    public DesktopSession createStream(@NonNull DesktopRemoteSessionRef ref);

    /**
     * Builds a RemoteTaskSnapshot2 directly from an id, a name and a start and end pair.
     */
    @NonNull
    public RemoteTaskSnapshot2 createRecord(@NonNull String id, @NonNull String name, long start, long end);

    @Nullable
    public Object reload(@NonNull Continuation<? super Unit> continuation);

    public void remove(@NonNull DesktopRemoteSessionRef ref);

    public void setCallback(@NonNull DesktopRemoteSessionRef ref, @NonNull FileAction action);

    public void release(@NonNull DesktopRemoteSessionRef ref);

    /**
     * Marked nullable, unlike getRecord below, which must always return a record.
     */
    @Nullable
    public RemoteTaskSnapshot2 getActiveRecord();

    @NonNull
    public DesktopRemoteHomeSnapshot getSettings();

    public void registerSession(@NonNull String id, @NonNull DesktopRemoteSessionRef ref);

    @NonNull
    public DesktopRemoteTarget getState();

    /**
     * Completes with a RemoteTaskSnapshot2 found by id and key.
     */
    @Nullable
    public Object findRecord(@NonNull String id, @NonNull String key, @NonNull Continuation<? super RemoteTaskSnapshot2> continuation);

    @Nullable
    public Object flush(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    public Object deleteById(@NonNull String id, @NonNull Continuation<? super Unit> continuation);

    @NonNull
    public RemoteTaskSnapshot2 getRecord();

    /**
     * INSTANCE is built through the int constructor, whose argument is ignored.
     */
    public static final class Defaults {
        public static final Defaults INSTANCE = new Defaults(0);

        public Defaults() {
        }

        public Defaults(int i) {
        }
    }
}
