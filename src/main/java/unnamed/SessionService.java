package unnamed;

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
    @NonNull3
    public static final Defaults DEFAULTS = Defaults.INSTANCE;

    @NonNull3
    public ComputerTarget createSubscription(long id);

    @NonNull3
    public DesktopRemoteHomeSubscription createHandler(@NonNull3 CommandSink sink);

    public boolean setFlag(@NonNull3 String key, boolean value);

    public void clear();

    public boolean isRunning();

    public void shutdown();

    @Nullable2
    public Object pauseAll(@NonNull3 Continuation<? super Unit> continuation);

    /**
     * size is a long, so callers can pass byte counts above the int range.
     */
    public boolean hasSpace(long size);

    @Nullable2
    public Object startSession(@NonNull3 String id, @NonNull3 DesktopRemoteTarget target, @NonNull3 String first, @NonNull3 String second, @NonNull3 UploadOptions options, @NonNull3 SessionFilter filter, @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    public Object resumeAll(@NonNull3 Continuation<? super Unit> continuation);

    @NonNull3
    public CatalogCommand getConfig();

    @NonNull3
    public DesktopRemoteHomeListDisplay createTask(@NonNull3 SessionArgs args);

    /**
     * May return null, as can getActiveRecord. getRecord and getState are declared never to return
     * null.
     */
    @Nullable2
    public ActiveItem getSnapshot();

    /**
     * Unlike most suspend methods here, this one completes with a list of SkippedAttachment
     * values.
     */
    @Nullable2
    public Object queryEntries(@NonNull3 String id, @NonNull3 DesktopRemoteTarget target, @NonNull3 DesktopRemoteAttachmentInput input, @NonNull3 UploadOptions options, @NonNull3 SessionFilter filter, @NonNull3 Continuation<? super List<SkippedAttachment>> continuation);

    public void updateProgress(@NonNull3 String id, @NonNull3 String key, long value);

    @Nullable2
    public Object sync(@NonNull3 Continuation<? super Unit> continuation);

    @NonNull3
    public DesktopRemoteTaskActions createSession(@NonNull3 DesktopRemoteSessionRef ref);

    @Nullable2
    public Object saveState(@NonNull3 String id, @NonNull3 DesktopRemoteTarget target, @NonNull3 String state, @NonNull3 Continuation<? super Unit> continuation);

    /**
     * Completes with a DesktopRemoteHomeTaskTargetSnapshot for the given device and time.
     */
    @Nullable2
    public Object loadMessages(@NonNull3 DeviceInfo device, long time, @NonNull3 Continuation<? super DesktopRemoteHomeTaskTargetSnapshot> continuation);

    @Nullable2
    public Object loadFile(@NonNull3 String path, @NonNull3 Continuation<? super Unit> continuation);

    /**
     * start and end are longs passed as given. No order between them is imposed by this
     * declaration.
     */
    @Nullable2
    public Object cleanupRange(@NonNull3 String id, long start, long end, @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    public Object readText(@NonNull3 String id, @NonNull3 Continuation<? super Unit> continuation);

    @NonNull3
    public DesktopSession createStream(@NonNull3 DesktopRemoteSessionRef ref);

    @NonNull3
    public RemoteTaskSnapshot2 createRecord(@NonNull3 String id, @NonNull3 String name, long start, long end);

    @Nullable2
    public Object reload(@NonNull3 Continuation<? super Unit> continuation);

    public void remove(@NonNull3 DesktopRemoteSessionRef ref);

    public void setCallback(@NonNull3 DesktopRemoteSessionRef ref, @NonNull3 FileAction action);

    public void release(@NonNull3 DesktopRemoteSessionRef ref);

    @Nullable2
    public RemoteTaskSnapshot2 getActiveRecord();

    @NonNull3
    public DesktopRemoteHomeSnapshot getSettings();

    public void registerSession(@NonNull3 String id, @NonNull3 DesktopRemoteSessionRef ref);

    @NonNull3
    public DesktopRemoteTarget getState();

    @Nullable2
    public Object findRecord(@NonNull3 String id, @NonNull3 String key, @NonNull3 Continuation<? super RemoteTaskSnapshot2> continuation);

    @Nullable2
    public Object flush(@NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    public Object deleteById(@NonNull3 String id, @NonNull3 Continuation<? super Unit> continuation);

    @NonNull3
    public RemoteTaskSnapshot2 getRecord();

    public static final class Defaults {
        public static final Defaults INSTANCE = new Defaults(0);

        public Defaults() {
        }

        /**
         * The int argument is ignored. This constructor builds INSTANCE.
         */
        public Defaults(int i) {
        }
    }
}
