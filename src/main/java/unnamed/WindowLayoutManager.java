/*
 * Forwards window layout information from an ActivityHooks extension to consumers registered per
 * activity. startFlow stores each activity, executor and consumer as a ListenerRecord, starts the
 * extension for an activity on its first consumer, and replays the last known value to later
 * consumers. cancelFlow removes a consumer's records and stops the extension for any activity left
 * without records. SidecarCallbackAdapter receives values from the extension and publishes them to
 * each record of that activity. The static LOCK serialises both flows and the lazy creation of the
 * shared instance in Companion.getOrCreate; with no extension, startFlow answers with empty info
 * at once.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.window.core.Version;
import androidx.window.layout.SidecarCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serves {@link WindowLayoutInfo} values to registered consumers. If a supported
 * {@link ActivityHooks} implementation is available on the device, a
 * {@link SidecarCallbackAdapter} is registered on it and the values it reports are forwarded to
 * the consumers of the matching activity. If there is no implementation, consumers immediately
 * receive an empty layout info.
 * <p/>
 * A shared instance can be obtained with {@link Companion#getOrCreate(Context)}.
 */
public final class WindowLayoutManager implements UpdateFlow {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public static final String TAG = "WindowServer";
    public static final boolean DEBUG = false;
    /**
     * One process-wide lock shared by startFlow, cancelFlow and getOrCreate, so registration,
     * removal and instance creation run one at a time.
     */
    @NonNull
    public static final ReentrantLock LOCK = new ReentrantLock();
    /**
     * Volatile so the unlocked null check in getOrCreate sees an instance fully built by another
     * thread.
     */
    @Nullable
    public static volatile WindowLayoutManager instance;
    /**
     * Read under LOCK by both flows; null means no extension was found.
     */
    @GuardedBy("globalLock") @Mode @Nullable
    public ActivityHooks extension;
    /**
     * A copy-on-write list lets the adapter iterate without LOCK while the flows change the list;
     * each iteration works on a snapshot.
     */
    @NonNull
    public final CopyOnWriteArrayList<ListenerRecord> listeners;

    @Mode
    public WindowLayoutManager(@Nullable ActivityHooks extension) {
        super();
        this.extension = extension;
        this.listeners = new CopyOnWriteArrayList<>();
        // The adapter is registered only here, once; setExtension later swaps the field without
        // registering on the new extension.
        ActivityHooks currentExtension = this.extension;
        if (currentExtension != null) {
            currentExtension.register(new SidecarCallbackAdapter());
        }
    }

    public static final WindowLayoutManager getInstance() {
        return instance;
    }

    public static final ReentrantLock getLock() {
        return LOCK;
    }

    public static final void setInstance(WindowLayoutManager instance) {
        WindowLayoutManager.instance = instance;
    }

    @Nullable
    public final ActivityHooks getExtension() {
        return this.extension;
    }

    public final void setExtension(@Nullable ActivityHooks activityHooks) {
        this.extension = activityHooks;
    }

    @NonNull
    public final CopyOnWriteArrayList<ListenerRecord> getListeners() {
        return this.listeners;
    }

    @Override
    public void startFlow(@NonNull Activity activity, @NonNull Executor executor, @NonNull ValueConsumer3<WindowLayoutInfo> consumer) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(executor, "executor");
        Intrinsics.checkNotNullParameter(consumer, "consumer");
        Lock rLock = LOCK;
        rLock.lock();
        try {
            ActivityHooks currentExtension = this.extension;
            if (currentExtension == null) {
                // Each such call gets a fresh empty layout info at once and no record is kept, so
                // cancelFlow finds nothing to remove.
                consumer.accept(new WindowLayoutInfo(EmptyList.INSTANCE));
                return;
            }
            // Checked before the new record is added; after the add the activity would always look
            // tracked, and the extension would never be started for it.
            boolean alreadyTracked = this.hasListenerForActivity(activity);
            ListenerRecord listenerRecord = new ListenerRecord(activity, executor, consumer);
            this.listeners.add(listenerRecord);
            if (alreadyTracked) {
                // Replay the last value known for this activity to the new consumer.
                ListenerRecord existingRecord = null;
                // The first match is an older record, since the new one was appended last; its
                // lastInfo is replayed only if it has already received a value.
                for (ListenerRecord record : this.listeners) {
                    if (activity.equals(record.getActivity())) {
                        existingRecord = record;
                        break;
                    }
                }
                WindowLayoutInfo lastInfo = existingRecord != null ? existingRecord.getLastInfo() : null;
                if (lastInfo != null) {
                    listenerRecord.publish(lastInfo);
                }
            } else {
                // First consumer for this activity: the extension is asked to start reporting, and
                // values then arrive through the adapter.
                currentExtension.onActivityStarted(activity);
            }
        }
        finally {
            rLock.unlock();
        }
    }

    @Override
    public void cancelFlow(@NonNull ValueConsumer3<WindowLayoutInfo> consumer) {
        Intrinsics.checkNotNullParameter(consumer, "consumer");
        Lock rLock = LOCK;
        rLock.lock();
        try {
            if (this.extension == null) {
                return;
            }
            List<ListenerRecord> consumerToRemove = new ArrayList<>();
            for (ListenerRecord record : this.listeners) {
                // Records match by consumer identity, so a consumer registered for several
                // activities is removed from all of them.
                if (record.getConsumer() == consumer) {
                    consumerToRemove.add(record);
                }
            }
            // Removal comes first so that stopTrackingActivity only sees the records that remain.
            this.listeners.removeAll(consumerToRemove);
            for (ListenerRecord record : consumerToRemove) {
                this.stopTrackingActivity(record.getActivity());
            }
        }
        finally {
            rLock.unlock();
        }
    }

    /**
     * Stops the activity on the extension only when no remaining record refers to it. For example,
     * with two consumers on one activity, cancelling the first sends nothing and cancelling the
     * second sends onActivityStopped. Called from cancelFlow with LOCK held.
     */
    @GuardedBy("sLock")
    public final void stopTrackingActivity(Activity activity) {
        CopyOnWriteArrayList<ListenerRecord> listenerRecordList = this.listeners;
        // An empty list cannot refer to the activity, so the stop is sent straight away.
        boolean isEmpty = listenerRecordList == null || listenerRecordList.isEmpty();
        if (isEmpty) {
            ActivityHooks currentExtension = this.extension;
            if (currentExtension == null) {
                return;
            }
            currentExtension.onActivityStopped(activity);
            return;
        }
        Iterator<ListenerRecord> recordIterator = listenerRecordList.iterator();
        boolean found = false;
        while (recordIterator.hasNext()) {
            Activity recordActivity = recordIterator.next().getActivity();
            if (!Intrinsics.areEqual(recordActivity, activity)) continue;
            found = true;
            break;
        }
        if (!found) {
            ActivityHooks currentExtension = this.extension;
            if (currentExtension == null) {
                return;
            }
            currentExtension.onActivityStopped(activity);
        }
    }

    /**
     * Matches with Intrinsics.areEqual, that is equals, and returns on the first hit; an empty
     * list gives false.
     */
    public final boolean hasListenerForActivity(Activity activity) {
        CopyOnWriteArrayList<ListenerRecord> listenerRecordList = this.listeners;
        boolean isEmpty = listenerRecordList == null || listenerRecordList.isEmpty();
        if (isEmpty) {
            return false;
        }
        boolean result = false;
        Iterator<ListenerRecord> recordIterator = listenerRecordList.iterator();
        while (recordIterator.hasNext()) {
            Activity recordActivity = recordIterator.next().getActivity();
            if (!Intrinsics.areEqual(recordActivity, activity)) continue;
            result = true;
            break;
        }
        return result;
    }

    @Mode
    public static void reset() {
    }

    /**
     * Registered on the extension by the constructor; routes each value to the records of the
     * reported activity.
     */
    @Mode
    public final class SidecarCallbackAdapter implements ActivityHooks.ActivityHookCallback {
        public SidecarCallbackAdapter() {
            super();
        }

        /**
         * Runs without LOCK. Every record of the activity gets the value on its own executor and
         * keeps it as lastInfo for replay to later consumers.
         */
        @SuppressLint("SyntheticAccessor")
        @Override
        public void onActivityEvent(@NonNull Activity activity, @NonNull WindowLayoutInfo info) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(info, "info");
            for (ListenerRecord listenerRecord : WindowLayoutManager.this.getListeners()) {
                if (!Intrinsics.areEqual(listenerRecord.getActivity(), activity)) continue;
                listenerRecord.publish(info);
            }
        }
    }

    /**
     * One registration: the activity, the executor used for delivery and the consumer; the same
     * consumer may appear in several records.
     */
    public static final class ListenerRecord {
        @NonNull
        public final Activity activity;
        @NonNull
        public final Executor executor;
        @NonNull
        public final ValueConsumer3<WindowLayoutInfo> consumer;
        /**
         * Latest value published to this record; it stays null until the first publish, and until
         * then startFlow has nothing to replay from it.
         */
        @Nullable
        public WindowLayoutInfo lastInfo;

        public ListenerRecord(@NonNull Activity activity, @NonNull Executor executor, @NonNull ValueConsumer3<WindowLayoutInfo> consumer) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(executor, "executor");
            Intrinsics.checkNotNullParameter(consumer, "consumer");
            this.activity = activity;
            this.executor = executor;
            this.consumer = consumer;
        }

        @NonNull
        public final Activity getActivity() {
            return this.activity;
        }

        @NonNull
        public final ValueConsumer3<WindowLayoutInfo> getConsumer() {
            return this.consumer;
        }

        @Nullable
        public final WindowLayoutInfo getLastInfo() {
            return this.lastInfo;
        }

        public final void setLastInfo(@Nullable WindowLayoutInfo windowLayoutInfo) {
            this.lastInfo = windowLayoutInfo;
        }

        /** Remembers the value and hands it to the consumer on the record's executor. */
        public final void publish(@NonNull final WindowLayoutInfo info) {
            Intrinsics.checkNotNullParameter(info, "info");
            // Stored on the calling thread before the executor runs, so a replay in startFlow can
            // see it while delivery is still pending.
            this.lastInfo = info;
            this.executor.execute(() -> publish$lambda$0(this, info));
        }

        public static final void publish$lambda$0(ListenerRecord this$0, WindowLayoutInfo info) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(info, "$info");
            this$0.consumer.accept(info);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        @NonNull
        public final WindowLayoutManager getOrCreate(@NonNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Double-checked: the unlocked read skips LOCK once an instance exists. The second
            // check under LOCK stops two racing threads from each building an instance and
            // registering its own adapter.
            if (WindowLayoutManager.getInstance() == null) {
                Lock rLock = WindowLayoutManager.LOCK;
                rLock.lock();
                try {
                    if (WindowLayoutManager.instance == null) {
                        ActivityHooks createdExtension = WindowLayoutManager.Companion.createExtension(context);
                        WindowLayoutManager.instance = new WindowLayoutManager(createdExtension);
                    }
                }
                finally {
                    rLock.unlock();
                }
            }
            WindowLayoutManager windowLayoutManager = WindowLayoutManager.instance;
            Intrinsics.checkNotNull(windowLayoutManager);
            return windowLayoutManager;
        }

        /**
         * Returns a SidecarCompat only when isAtLeastRequired accepts the version from
         * SidecarCompat.f.c() and b() returns true on the new object. Otherwise, or on any
         * throwable, it returns null, and startFlow then answers every consumer with empty info.
         */
        @Nullable
        public final ActivityHooks createExtension(@NonNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                Version version = SidecarCompat.f.c();
                if (this.isAtLeastRequired(version)) {
                    SidecarCompat sidecarCompat = new SidecarCompat(context);
                    if (!sidecarCompat.b()) {
                        return null;
                    }
                    return sidecarCompat;
                }
            }
            catch (Throwable throwable) {
                // Any failure means the extension is treated as unavailable.
            }
            return null;
        }

        @Mode
        public final boolean isAtLeastRequired(@Nullable Version version) {
            // A null version fails; an equal version passes because the comparison uses >= 0.
            return version != null && version.compareTo(Version.i()) >= 0;
        }

        @Mode
        public final void clearInstance() {
            // The next getOrCreate then builds a new instance with a new extension; the old
            // instance and its records are left as they are.
            WindowLayoutManager.setInstance(null);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int unused) {
            this();
        }
    }
}
