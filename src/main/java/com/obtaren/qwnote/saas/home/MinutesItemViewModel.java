/*
 * Tracks one minutes item for a list entry, joining its portal task model with the file that a
 * Dinger manages for the same file identity, and publishes the model and a resolved status through
 * LiveData. attach() registers an item observer and a generation-task listener, and starts
 * watching and querying a file once the model yields a file identity; detach() or a later attach()
 * removes them all. Item and task callbacks end in publish(), while file changes first re-query
 * and publish when the reply lands. All state changes run under stateLock, and fileQueryVersion
 * makes stale query replies drop out. Accessors such as title() and fid() prefer the portal model
 * and fall back to the queried file.
 */
package com.obtaren.qwnote.saas.home;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obtaren.qwnote.dinger.Dinger;
import com.obtaren.qwnote.dinger.DingerFileIdentity;
import com.obtaren.qwnote.dinger.DingerFileObserver;
import com.obtaren.qwnote.dinger.DingerGenerateMinutesTaskStateListener;
import com.obtaren.qwnote.dinger.DingerManagedMinutesFile;
import com.obtaren.qwnote.iot.callback.Callback;
import com.obtaren.qwnote.paas.detail.rpc.model.HardwareFileInfoModel;
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel;
import com.obtaren.qwnote.paas.home.model.MinutesListModelsKt;
import com.obtaren.qwnote.paas.home.model.MinutesListStatus;
import com.obtaren.qwnote.paas.model.MinutesItem;

import java.util.List;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.functions.Function0;

@SourceDebugExtension("SMAP\nMinutesItemViewModel.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesItemViewModel.kt\ncom/obtaren/qwnote/saas/home/MinutesItemViewModel\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,354:1\n1#2:355\n*E\n")
public final class MinutesItemViewModel {
    /**
     * Invoked on every attach(). A null result means no file is watched and both generation flags
     * in resolveCurrentStatus stay false.
     */
    @NonNull
    private final Function0<Dinger> dingerProvider;
    /**
     * True only between attach() and detach(). Callbacks and query replies check it under
     * stateLock, so events that arrive after detach() change nothing.
     */
    private volatile boolean attached;
    @NonNull
    private final LiveData<PortalTaskModel> portalTaskModel;
    @NonNull
    private final LiveData<MinutesListStatus> status;
    /**
     * Guards attach, detach, item and file callbacks and query replies. synchronized is reentrant,
     * so a callback delivered on the same thread while the lock is held can enter again.
     */
    @NonNull
    private final Object stateLock = new Object();
    @NonNull
    private final MutableLiveData<PortalTaskModel> mutablePortalTaskModel = new MutableLiveData<>();
    @NonNull
    private final MutableLiveData<MinutesListStatus> mutableStatus = new MutableLiveData<>();
    /**
     * Volatile because the accessor methods read it without taking stateLock.
     */
    @Nullable
    private volatile MinutesItem currentMinutesItem;
    /**
     * The Dinger the listeners were added to, kept so that removal targets that same instance even
     * if the provider later returns another.
     */
    @Nullable
    private volatile Dinger observedDinger;
    @Nullable
    private DingerFileIdentity observedFileIdentity;
    /**
     * Generation counter, only touched under stateLock. It is bumped by every new query, by every
     * identity change and by detach, and a reply is applied only while the counter still equals
     * the value captured for it.
     */
    private long fileQueryVersion;
    /**
     * Result of the latest accepted query. It is null until a reply arrives, after a failed query,
     * or when the reply described a different file.
     */
    @Nullable
    private volatile DingerManagedMinutesFile queriedDingerFile;
    /**
     * Kept in fields so the exact instance passed to add is also the one passed to remove; a fresh
     * lambda on each call would never match.
     */
    @NonNull
    private final MinutesItem.Observer minutesItemObserver;
    @NonNull
    private final DingerFileObserver fileObserver;
    @NonNull
    private final DingerGenerateMinutesTaskStateListener generateMinutesTaskStateListener;

    public MinutesItemViewModel(@NonNull Function0<? extends Dinger> dingerProvider) {
        // Fails fast with a NullPointerException on a null provider.
        dingerProvider.getClass();

        this.dingerProvider = (Function0<Dinger>) dingerProvider;
        // The lambdas capture this view model and route each event to the locked handler methods
        // below.
        this.minutesItemObserver = taskModel -> notifyMinutesItemChanged(MinutesItemViewModel.this, taskModel);
        this.fileObserver = file -> notifyFileChanged(MinutesItemViewModel.this, file);
        this.generateMinutesTaskStateListener = tasks -> notifyGenerateTasksChanged(MinutesItemViewModel.this, tasks);
        this.portalTaskModel = mutablePortalTaskModel;
        this.status = mutableStatus;
    }

    /**
     * The model argument is only null-checked, because onMinutesItemUpdated re-reads the model
     * from the item under the lock.
     */
    private static final void notifyMinutesItemChanged(final MinutesItemViewModel viewModel, PortalTaskModel taskModel) {
        taskModel.getClass();

        viewModel.onMinutesItemUpdated();
    }

    private static final void notifyFileChanged(final MinutesItemViewModel viewModel, DingerManagedMinutesFile file) {
        viewModel.getClass();

        viewModel.onLocalFileChanged();
    }

    private static final void notifyGenerateTasksChanged(final MinutesItemViewModel viewModel, List tasks) {
        tasks.getClass();

        viewModel.onGenerateMinutesTasksChanged();
    }

    /**
     * Returns "" instead of null when nothing is attached or the item has no uuid.
     */
    @NonNull
    public final String taskUuid() {
        MinutesItem currentMinutesItem = this.currentMinutesItem;
        final String uuid;
        if (currentMinutesItem != null) {
            uuid = currentMinutesItem.getUuid();
        } else {
            uuid = null;
        }
        return uuid == null ? "" : uuid;
    }

    /**
     * Blank portal values fall through, so a model fileId of "  " or null yields the queried
     * file's id, and "" when there is no file either.
     */
    @NonNull
    public final String fileId() {
         {
            PortalTaskModel model = currentPortalTaskModel();

             String fileId;
            if (model != null) {
                HardwareFileInfoModel hardwareFileInfoModel = model.hardwareFileInfoModel;
                if (hardwareFileInfoModel != null) {
                    fileId = hardwareFileInfoModel.fileId;
                } else {
                    fileId = null;
                }
            } else {
                fileId = null;
            }
            String result = fileId;
            String string = result == null ? "" : result;
            if (!StringsKt.isBlank(string)) {
                return string;
            }
        }

         {
            DingerManagedMinutesFile file = currentDingerFile();

            String value;
            if (file != null) {
                value = file.getFileId();
            } else {
                value = null;
            }
            String result = value;
            return result == null ? "" : result;
        }
    }

    /**
     * Only a positive number parsed from the model's fid string counts: "0", "-3" or "abc" fall
     * back to the file's fid, and the result is 0 when neither source has one.
     */
    public final long fid() {
         {
            PortalTaskModel model = currentPortalTaskModel();

            Long positiveFid;
            if (model != null) {
                HardwareFileInfoModel hardwareFileInfoModel = model.hardwareFileInfoModel;
                if (hardwareFileInfoModel != null) {
                    String fid = hardwareFileInfoModel.fid;
                    if (fid != null) {
                        Long fidValue = StringsKt.toLongOrNull(fid);

                        positiveFid = null;
                        Long candidate;
                        if (fidValue != null) {
                            if (fidValue.longValue() > 0) {
                                candidate = fidValue;
                            } else {
                                candidate = null;
                            }

                            positiveFid = candidate;
                        }
                    } else {
                        positiveFid = null;
                    }
                } else {
                    positiveFid = null;
                }
            } else {
                positiveFid = null;
            }

            long longValue = 0L;
            if (positiveFid != null) {
                longValue = positiveFid.longValue();
            }

            // Zero doubles as "not found", so a valid but non-positive model fid never reaches the
            // caller.
            if (longValue != 0L) {
                return longValue;
            }
        }

         {
            DingerManagedMinutesFile file = currentDingerFile();

            final long fid;
            if (file != null) {
                fid = file.getFid();
            } else {
                fid = 0L;
            }

            return fid;
        }
    }

    /**
     * A model deviceId of 42 yields "42", while 0, a negative value or null falls back to the
     * file's device id string.
     */
    @NonNull
    public final String deviceId() {
         {
            PortalTaskModel model = currentPortalTaskModel();

            String string;
            if (model != null) {
                HardwareFileInfoModel hardwareFileInfoModel = model.hardwareFileInfoModel;
                if (hardwareFileInfoModel != null) {
                    Long deviceId = hardwareFileInfoModel.deviceId;
                    if (deviceId != null) {
                        Long positiveDeviceId = null;
                        if (deviceId.longValue() > 0) {
                            positiveDeviceId = deviceId;
                        }

                        if (positiveDeviceId != null) {
                            string = positiveDeviceId.toString();
                        } else {
                            string = null;
                        }
                    } else {
                        string = null;
                    }
                } else {
                    string = null;
                }
            } else {
                string = null;
            }

            String result = string;
            String string2 = result == null ? "" : result;
            if (!StringsKt.isBlank(string2)) {
                return string2;
            }
        }

         {
            DingerManagedMinutesFile file = currentDingerFile();

            String value;
            if (file != null) {
                value = file.getDeviceId();
            } else {
                value = null;
            }

            return value == null ? "" : value;
        }
    }

    /**
     * The model title wins unless it is blank; the fallback is the file name, then "".
     */
    @NonNull
    public final String title() {
         {
            PortalTaskModel model = currentPortalTaskModel();

            String title;
            if (model != null) {
                title = model.title;
            } else {
                title = null;
            }

            String result = title;
            String string = result == null ? "" : result;
            if (!StringsKt.isBlank(string)) {
                return string;
            }
        }

         {
            DingerManagedMinutesFile file = currentDingerFile();

            String value;
            if (file != null) {
                value = file.getFileName();
            } else {
                value = null;
            }

            return value == null ? "" : value;
        }
    }

    /**
     * Same lookup as durationMsOrNull, with 0 when neither source knows the duration.
     */
    public final long durationMs() {
        Long duration = durationMsOrNull();

        long longValue;
        if (duration != null) {
            longValue = duration.longValue();
        } else {
            longValue = 0L;
        }

        return longValue;
    }

    /**
     * Any non-null model duration wins, including 0; only a null one defers to the file.
     */
    @Nullable
    public final Long durationMsOrNull() {
         {
            PortalTaskModel model = currentPortalTaskModel();

            final Long duration;
            if (model != null) {
                duration = model.duration;
            } else {
                duration = null;
            }

            if (duration != null) {
                return duration;
            }
        }

        DingerManagedMinutesFile file = currentDingerFile();
        Long durationMs = null;
        if (file != null) {
            durationMs = file.getDurationMs();
        }

        return durationMs;
    }

    /**
     * A non-null model startTime is returned as is; otherwise the file's time goes through
     * normalizedCreateTime, and 0 is returned without a file.
     */
    public final long createdAtMs() {
         {
            PortalTaskModel model = currentPortalTaskModel();

            final Long startTime;
            if (model != null) {
                startTime = model.startTime;
            } else {
                startTime = null;
            }

            if (startTime != null) {

                return startTime.longValue();
            }
        }

         {
            DingerManagedMinutesFile file = currentDingerFile();

            final long createTime;
            if (file != null) {
                createTime = MinutesItemViewModelKt.normalizedCreateTime(file);
            } else {
                createTime = 0L;
            }

            return createTime;
        }
    }

    /**
     * Non-blank model account id first, then the file's, then "".
     */
    @NonNull
    public final String accountId() {
         {
            PortalTaskModel model = currentPortalTaskModel();

            String accountId;
            if (model != null) {
                HardwareFileInfoModel hardwareFileInfoModel = model.hardwareFileInfoModel;
                if (hardwareFileInfoModel != null) {
                    accountId = hardwareFileInfoModel.accountId;
                } else {
                    accountId = null;
                }
            } else {
                accountId = null;
            }

            String result = accountId;
            String string = result == null ? "" : result;
            if (!StringsKt.isBlank(string)) {
                return string;
            }
        }

         {
            DingerManagedMinutesFile file = currentDingerFile();

            String accountId1 = null;
            if (file != null) {
                accountId1 = file.getAccountId();
            }

            String it = accountId1;
            return it == null ? "" : it;
        }
    }

    /**
     * The model's accountType string must parse as an int: "2" yields 2, while "x" or null defers
     * to the file. With no file the result is -1.
     */
    public final int accountType() {
         {
            PortalTaskModel model = currentPortalTaskModel();

            Integer parsedAccountType = null;
            if (model != null) {
                HardwareFileInfoModel hardwareFileInfoModel = model.hardwareFileInfoModel;
                if (hardwareFileInfoModel != null) {
                    String accountType = hardwareFileInfoModel.accountType;
                    if (accountType != null) {
                        parsedAccountType = StringsKt.toIntOrNull(accountType);
                    }
                }
            }

            if (parsedAccountType != null) {
                final int intValue = parsedAccountType;
                return intValue;
            }
        }

         {
            DingerManagedMinutesFile file = currentDingerFile();

            int accountType = -1;
            if (file != null) {
                accountType = file.getAccountType();
            }

            return accountType;
        }
    }

    /**
     * A definite status decides first. Any status not listed below defers to the model check, and
     * so does CREATED, which currentStatus gives when no model exists; with no model the answer is
     * false.
     */
    public final boolean isTranscribing() {
         {
            MinutesListStatus currentStatus = currentStatus();

             {
                switch (currentStatus) {
                    case TRANSCRIBING:
                        return true;
                    case TRANSCRIPTION_FAILED:
                    case TRANSCRIPTION_COMPLETED:
                    case SUMMARY_GENERATING:
                    case SUMMARY_COMPLETED:
                    case SUMMARY_FAILED:
                        return false;
                    default:
                        break;
                }
            }
        }

         {
            PortalTaskModel model = currentPortalTaskModel();

            final boolean minutesTranscribing;
            if (model != null) {
                minutesTranscribing = MinutesListModelsKt.isMinutesTranscribing(model);
            } else {
                minutesTranscribing = false;
            }

            return minutesTranscribing;
        }
    }

    /**
     * With no model this reflects CREATED, since currentStatus falls back to it.
     */
    public final boolean isTranscriptionCompleted() {

        return currentStatus().isTranscriptionCompleted();
    }

    /**
     * True if the resolved status says failed, or if the model's own fields do. This covers models
     * whose resolved status, for example a Dinger generation flag, hides the failure.
     */
    public final boolean isTranscriptionFailed() {
        MinutesListStatus currentStatus = currentStatus();

        final boolean statusFailed;
        if (currentStatus == MinutesListStatus.TRANSCRIPTION_FAILED) {
            statusFailed = true;
        } else {
            statusFailed = false;
        }

        if (statusFailed) {
            return true;
        }
        PortalTaskModel model = currentPortalTaskModel();
        return model != null && MinutesListModelsKt.isMinutesTranscriptionFailed(model);
    }

    public final boolean isNotGenerated() {

        return currentStatus().isNotGenerated();
    }

    /**
     * Safe to call again for another item: prior observers are removed first, so at most one item,
     * one listener and one file observer are ever registered.
     */
    public final void attach(@NonNull MinutesItem currentMinutesItem) {
        currentMinutesItem.getClass();
        Dinger dinger;
        synchronized (this.stateLock) {
            detachSourcesLocked();
            this.currentMinutesItem = currentMinutesItem;
            PortalTaskModel initialLocalTaskModel = currentMinutesItem.portalTaskModel();
            // Set before any registration, so callbacks that fire during registration pass their
            // attached check.
            this.attached = true;
            currentMinutesItem.addObserver(this.minutesItemObserver);
            Dinger addedDingerListener = this.dingerProvider.invoke();
            if (addedDingerListener != null) {
                addedDingerListener.addGenerateMinutesTaskStateListener(this.generateMinutesTaskStateListener);
                dinger = addedDingerListener;
            } else {
                dinger = null;
            }
            this.observedDinger = dinger;
            // observedFileIdentity is null after detachSourcesLocked, so any non-null identity
            // here counts as a change and starts watching and querying.
            updateLocalObservationLocked(initialLocalTaskModel);
            // Posts the initial state without waiting for a callback; nothing is posted if the
            // item has no model yet.
            publish();
            return;
        }
    }

    /**
     * A second call, or a call before attach, returns early.
     */
    public final void detach() {
        synchronized (this.stateLock) {
            if (!this.attached) {
                return;
            }
            this.attached = false;
            detachSourcesLocked();
        }
    }

    /**
     * Caller must hold stateLock. Every observer is removed before the references are cleared,
     * because removal needs the stored instances.
     */
    private final void detachSourcesLocked() {
        Dinger dinger = this.observedDinger;
        if (dinger != null) {
            dinger.removeFileObserver(this.fileObserver);
        }
        Dinger dinger2 = this.observedDinger;
        if (dinger2 != null) {
            dinger2.removeGenerateMinutesTaskStateListener(this.generateMinutesTaskStateListener);
        }
        MinutesItem minutesItem = this.currentMinutesItem;
        if (minutesItem != null) {
            minutesItem.removeObserver(this.minutesItemObserver);
        }
        this.currentMinutesItem = null;
        this.observedFileIdentity = null;
        this.queriedDingerFile = null;
        // Invalidates any query still in flight, so its reply is dropped even if the same identity
        // is observed again later.
        this.fileQueryVersion++;
        this.observedDinger = null;
    }

    /**
     * Does nothing without an item or model. Otherwise the same model object is handed to
     * applyMinutesTranscriptionCompleted and then back to the item through update.
     */
    public final void applyTranscriptionCompleted() {
        synchronized (this.stateLock) {
            MinutesItem minutesItem = this.currentMinutesItem;
            if (minutesItem == null) {
                return;
            }
            PortalTaskModel currentTaskModel = minutesItem.portalTaskModel();
            if (currentTaskModel == null) {
                return;
            }
            MinutesListModelsKt.applyMinutesTranscriptionCompleted(currentTaskModel);
            MinutesItem minutesItem2 = this.currentMinutesItem;
            if (minutesItem2 != null) {
                // Whatever notification update sends to minutesItemObserver ends in
                // onMinutesItemUpdated, which takes the already held lock again.
                minutesItem2.update(currentTaskModel);
            }
        }
    }

    /**
     * Reads without the lock, so callers may see the item as it was just before a concurrent
     * attach or detach.
     */
    @Nullable
    public final PortalTaskModel currentPortalTaskModel() {
        MinutesItem minutesItem = this.currentMinutesItem;
        if (minutesItem != null) {
            return minutesItem.portalTaskModel();
        }
        return null;
    }

    @Nullable
    public final DingerManagedMinutesFile currentDingerFile() {
        return this.queriedDingerFile;
    }

    /**
     * Computed fresh from the model, so it can differ from observedFileIdentity until the next
     * item update runs.
     */
    @Nullable
    public final DingerFileIdentity currentFileIdentity() {
        PortalTaskModel currentPortalTaskModel = currentPortalTaskModel();
        DingerFileIdentity fileIdentity = null;
        if (currentPortalTaskModel != null) {
            fileIdentity = MinutesItemViewModelKt.fileIdentity(currentPortalTaskModel);
        }
        return fileIdentity;
    }

    /**
     * CREATED stands in for the state when nothing is attached or the item has no model.
     */
    @NonNull
    public final MinutesListStatus currentStatus() {
        PortalTaskModel currentPortalTaskModel = currentPortalTaskModel();
        if (currentPortalTaskModel == null) {
            return MinutesListStatus.CREATED;
        }
        return resolveCurrentStatus(currentPortalTaskModel);
    }

    /**
     * Read-only views of the mutable LiveData, so only this class posts values.
     */
    @NonNull
    public final LiveData<PortalTaskModel> getPortalTaskModel() {
        return this.portalTaskModel;
    }

    @NonNull
    public final LiveData<MinutesListStatus> getStatus() {
        return this.status;
    }

    /**
     * Re-syncs file observation to the possibly changed identity before publishing. It skips
     * publishing when the item has no model, and ignores events after detach.
     */
    private final void onMinutesItemUpdated() {
        PortalTaskModel taskModel;
        synchronized (this.stateLock) {
            if (!this.attached) {
                return;
            }
            MinutesItem minutesItem = this.currentMinutesItem;
            PortalTaskModel taskModel2 = null;
            if (minutesItem != null) {
                taskModel = minutesItem.portalTaskModel();
            } else {
                taskModel = null;
            }
            if (taskModel == null) {
                return;
            }
            updateLocalObservationLocked(taskModel);
            MinutesItem currentMinutesItem = this.currentMinutesItem;
            if (currentMinutesItem != null) {
                taskModel2 = currentMinutesItem.portalTaskModel();
            }
            if (taskModel2 == null) {
                return;
            }
            publish();
        }
    }

    /**
     * A change to the watched file triggers a fresh query; the publish happens in the query reply,
     * not here.
     */
    private final void onLocalFileChanged() {
        synchronized (this.stateLock) {
            if (!this.attached) {
                return;
            }
            refreshFileInfoLocked();
        }
    }

    /**
     * With no file identity under observation, task events are not published, since the generation
     * flags only apply through a file identity.
     */
    private final void onGenerateMinutesTasksChanged() {
        synchronized (this.stateLock) {
            if (!this.attached) {
                return;
            }
            if (this.observedFileIdentity == null) {
                return;
            }
            publish();
        }
    }

    /**
     * Posting from several threads can collapse into the last values once the main thread runs,
     * which is fine because each post carries the full current state.
     */
    private final void publish() {
        PortalTaskModel currentPortalTaskModel = currentPortalTaskModel();
        if (currentPortalTaskModel != null) {
            // postValue: publish() also runs from file/task callbacks off the main thread.
            this.mutablePortalTaskModel.postValue(currentPortalTaskModel);
            this.mutableStatus.postValue(resolveCurrentStatus(currentPortalTaskModel));
        }
    }

    /**
     * Caller must hold stateLock. If the identity is unchanged it only retries a query while no
     * file is known yet. A changed identity resets the watched file and starts a new watch and
     * query.
     */
    private final void updateLocalObservationLocked(PortalTaskModel currentTaskModel) {
        DingerFileIdentity dingerFileIdentity2 = MinutesItemViewModelKt.fileIdentity(currentTaskModel);

        // Both null counts as equal, so an item without a file identity never queries.
        if (Intrinsics.areEqual(this.observedFileIdentity, dingerFileIdentity2)) {
            DingerManagedMinutesFile currentDingerFile = this.queriedDingerFile;
            // Re-query when the identity is already watched but the earlier query failed or has
            // not come back, as happens when an item update lands while the first query is
            // pending.
            if (dingerFileIdentity2 != null && currentDingerFile == null) {
                refreshFileInfoLocked();
                return;
            }
            return;
        }
        Dinger currentDinger = this.observedDinger;
        if (currentDinger != null) {
            // Removed before the identity is replaced, so the old file's changes stop reaching
            // this view model.
            currentDinger.removeFileObserver(this.fileObserver);
        }
        this.observedFileIdentity = dingerFileIdentity2;
        this.queriedDingerFile = null;
        // Bumped even when no query follows, so a reply from the old identity can't match anymore.
        this.fileQueryVersion++;
        if (currentDinger == null) {
            return;
        }
        if (dingerFileIdentity2 == null) {
            return;
        }

        // Watches the new file for changes and then queries its current info; both need a Dinger
        // and a non-null identity.
        currentDinger.observeFile(dingerFileIdentity2.getDeviceId(), dingerFileIdentity2.getFid(), this.fileObserver);
        refreshFileInfoLocked();
    }

    /**
     * Caller must hold stateLock. It captures the identity and the new version so the reply can
     * tell whether it is still current. Example: a query issued at version 3 becomes stale once a
     * later refresh raises the counter to 4.
     */
    private final void refreshFileInfoLocked() {
        final Dinger currentDinger = this.observedDinger;
        if (currentDinger == null) {
            return;
        }
        final DingerFileIdentity fileIdentity = this.observedFileIdentity;
        if (fileIdentity == null) {
            return;
        }
        // Captured as the value the counter holds after the increment below; the reply compares it
        // against the counter at that later time.
        final long queryVersion = this.fileQueryVersion + 1;
        this.fileQueryVersion++;
        currentDinger.queryFileInfo(fileIdentity.getDeviceId(), fileIdentity.getFid(), new Callback<DingerManagedMinutesFile>() {
            @Override
            public void onSuccess(@NonNull DingerManagedMinutesFile file) {
                file.getClass();
                synchronized (MinutesItemViewModel.this.stateLock) {
                    // The reply drops out if the view model was detached, the identity changed, or
                    // a newer query started.
                    if (!MinutesItemViewModel.this.isCurrentFileQuery(fileIdentity, queryVersion)) {
                        return;
                    }
                    boolean matches;
                    // A reply describing a different device or fid is treated as no file rather
                    // than stored.
                    if (Intrinsics.areEqual(file.getDeviceId(), fileIdentity.getDeviceId()) && file.getFid() == fileIdentity.getFid()) {
                        matches = true;
                    } else {
                        matches = false;
                    }
                    MinutesItemViewModel minutesItemViewModel = MinutesItemViewModel.this;
                    DingerManagedMinutesFile dingerManagedMinutesFile = null;
                    if (matches) {
                        dingerManagedMinutesFile = file;
                    }
                    minutesItemViewModel.queriedDingerFile = dingerManagedMinutesFile;
                    MinutesItemViewModel.this.publish();
                }
            }

            @Override
            public void onException(@NonNull String errorCode, @NonNull String errorMessage) {
                errorCode.getClass();
                errorMessage.getClass();
                synchronized (MinutesItemViewModel.this.stateLock) {
                    if (!MinutesItemViewModel.this.isCurrentFileQuery(fileIdentity, queryVersion)) {
                        return;
                    }
                    // A failed query clears the file, so accessors fall back to portal values or
                    // defaults, and the state is republished.
                    MinutesItemViewModel.this.queriedDingerFile = null;
                    MinutesItemViewModel.this.publish();
                }
            }
        });
    }

    /**
     * All three checks are needed. The version alone would not catch a detach that was followed by
     * a re-attach to the same identity count.
     */
    private final boolean isCurrentFileQuery(DingerFileIdentity expectedIdentity, long expectVal) {
        if (this.attached && Intrinsics.areEqual(this.observedFileIdentity, expectedIdentity) && this.fileQueryVersion == expectVal) {
            return true;
        }
        return false;
    }

    /**
     * Joins the model with the Dinger's generating and failed flags for the model's file identity.
     * Both flags are false without a Dinger or without an identity.
     */
    private final MinutesListStatus resolveCurrentStatus(PortalTaskModel currentTaskModel) {
        DingerFileIdentity fileIdentity = MinutesItemViewModelKt.fileIdentity(currentTaskModel);
        Dinger dinger = this.observedDinger;
        boolean isTaskGenerating;
        if (fileIdentity != null && dinger != null && dinger.isGenerating(fileIdentity)) {
            isTaskGenerating = true;
        } else {
            isTaskGenerating = false;
        }
        boolean isTaskFailed;
        if (fileIdentity != null && dinger != null && dinger.isGenerationFailed(fileIdentity)) {
            isTaskFailed = true;
        } else {
            isTaskFailed = false;
        }
        return MinutesItemViewModelKt.resolveMinutesItemStatus(currentTaskModel, isTaskGenerating, isTaskFailed);
    }
}
