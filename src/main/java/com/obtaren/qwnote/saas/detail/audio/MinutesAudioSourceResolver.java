/*
 * Chooses where a recording's audio comes from and reports the choice through a
 * MinutesAudioSourceCallback. resolve() tries, in order: the remote URL once transcription is
 * complete; a remote URL or a waiting/unavailable state when there is no device identity; a
 * managed device file on disk; a file found by task UUID for A1_LOCAL details; and finally the
 * device gateway. Without a gateway, the device steps end in DeviceSyncRequired, and
 * syncCurrentA1File() answers DeviceDisconnected. Results arrive either at once or whenever the
 * local lookup or the gateway calls back.
 */
package com.obtaren.qwnote.saas.detail.audio;

import com.obtaren.qwnote.dinger.DingerFileIdentity;
import com.obtaren.qwnote.dinger.DingerManagedMinutesFile;
import com.obtaren.qwnote.paas.detail.data.MinutesLocalAudioSource;
import com.obtaren.qwnote.paas.detail.model.MinutesDetail;
import com.obtaren.qwnote.paas.detail.model.MinutesDetailModelsKt;
import com.obtaren.qwnote.paas.detail.model.MinutesLocalAudio;
import com.obtaren.qwnote.paas.detail.model.MinutesSourceType;
import com.obtaren.qwnote.saas.home.MinutesItemViewModel;

import java.io.File;
import java.util.Objects;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
@SourceDebugExtension("SMAP\nMinutesAudioSourceResolver.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesAudioSourceResolver.kt\ncom/obtaren/qwnote/saas/detail/audio/MinutesAudioSourceResolver\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,387:1\n1#2:388\n*E\n")
public final class MinutesAudioSourceResolver {

    /**
     * Optional device gateway. When it is null, cloud resolution yields DeviceSyncRequired and
     * sync yields DeviceDisconnected.
     */
    @Nullable
    private final MinutesA1AudioSourceGateway a1AudioSourceGateway;

    /**
     * Lookup of locally recorded audio, queried by task UUID.
     */
    @NonNull
    private final MinutesLocalAudioSource localAudioSource;

    public MinutesAudioSourceResolver(@NonNull MinutesLocalAudioSource minutesLocalAudioSource,
            @Nullable MinutesA1AudioSourceGateway minutesA1AudioSourceGateway) {
        this.localAudioSource = minutesLocalAudioSource;
        this.a1AudioSourceGateway = minutesA1AudioSourceGateway;
    }

    // Default-argument constructor: bit 2 of the mask means the gateway was omitted.
    public MinutesAudioSourceResolver(MinutesLocalAudioSource minutesLocalAudioSource,
            MinutesA1AudioSourceGateway minutesA1AudioSourceGateway, int mask,
            DefaultConstructorMarker defaultConstructorMarker) {
        this(minutesLocalAudioSource, (mask & 2) != 0 ? null : minutesA1AudioSourceGateway);
    }

    /**
     * Completion of the task-UUID lookup. A found record whose path names an existing regular file
     * becomes a Local source using that path as given. A null record or a missing file falls back
     * to the device gateway.
     */
    public static void resolveLocalOrCloud(MinutesAudioSourceCallback minutesAudioSourceCallback,
            MinutesAudioSourceResolver minutesAudioSourceResolver, MinutesA1AudioIdentity minutesA1AudioIdentity,
            MinutesLocalAudio minutesLocalAudio) {
        minutesAudioSourceCallback.getClass();
        minutesAudioSourceResolver.getClass();
        minutesA1AudioIdentity.getClass();
        if (minutesLocalAudio != null && new File(minutesLocalAudio.getFilePath()).isFile()) {
            minutesAudioSourceCallback.onResult(new MinutesResolvedAudioSource.Local(minutesLocalAudio.getFilePath(),
                    minutesLocalAudio.getDeviceId(), minutesLocalAudio.getFileId(), minutesLocalAudio.getFid(),
                    minutesLocalAudio.getAccountType(), minutesLocalAudio.getAccountId(),
                    minutesLocalAudio.isEncrypted()));
        } else {
            minutesAudioSourceResolver.resolveA1Cloud(minutesA1AudioIdentity, minutesAudioSourceCallback);
        }
    }

    public final void resolve(@NonNull MinutesDetail minutesDetail, @NonNull MinutesItemViewModel minutesItemViewModel,
            @NonNull MinutesAudioSourceCallback minutesAudioSourceCallback) {
        minutesDetail.getClass();
        minutesItemViewModel.getClass();
        minutesAudioSourceCallback.getClass();
        // Read once and reused in both remote branches below.
        String remoteAudioUrl = MinutesDetailModelsKt.remoteAudioUrl(minutesDetail);
        // A completed transcription with a non-blank URL always streams remotely, even when a
        // device file exists locally.
        if (minutesItemViewModel.isTranscriptionCompleted() && !kotlin.text.StringsKt.isBlank(remoteAudioUrl)) {
            minutesAudioSourceCallback.onResult(new MinutesResolvedAudioSource.Remote(remoteAudioUrl));
            return;
        }
        DingerFileIdentity dingerFileIdentity = minutesItemViewModel.currentFileIdentity();
        MinutesA1AudioIdentity a1Identity = null;
        // The device identity combines the current file's device id and fid with the item's file
        // id and account fields. Without a current file identity there is no device path at all.
        if (dingerFileIdentity != null) {
            MinutesA1AudioIdentity toA1Identity = new MinutesA1AudioIdentity(dingerFileIdentity.getDeviceId(),
                    dingerFileIdentity.getFid(), minutesItemViewModel.fileId(), minutesItemViewModel.accountType(),
                    minutesItemViewModel.accountId());
            a1Identity = toA1Identity;
        }
        // Without an identity, the URL is used whatever the transcription state. With one, the URL
        // is ignored unless the first check already took it; for example, an unfinished
        // transcription that has a device file never plays the URL.
        if (a1Identity == null) {
            if (!kotlin.text.StringsKt.isBlank(remoteAudioUrl)) {
                minutesAudioSourceCallback.onResult(new MinutesResolvedAudioSource.Remote(remoteAudioUrl));
            } else {
                minutesAudioSourceCallback.onResult(fallbackSource(minutesItemViewModel));
            }
        } else {
            DingerManagedMinutesFile dingerManagedMinutesFile = minutesItemViewModel.currentDingerFile();
            // Serves as a handled marker. It stays null when there is no managed file or its path
            // is not an existing regular file, which sends control to the task lookup.
            Unit unitValue = null;
            if (dingerManagedMinutesFile != null) {
                MinutesResolvedAudioSource.Local minutesResolvedAudioSourceLocal = toExistingLocalAudioSource(
                        dingerManagedMinutesFile);
                if (minutesResolvedAudioSourceLocal != null) {
                    minutesAudioSourceCallback.onResult(minutesResolvedAudioSourceLocal);
                    unitValue = Unit.INSTANCE;
                }
            }
            if (unitValue == null) {
                resolveTaskLocalThenA1Cloud(minutesDetail, minutesItemViewModel, a1Identity, minutesAudioSourceCallback);
            }
        }
    }

    /**
     * An item still transcribing gets Waiting; any other item gets Unavailable.
     */
    private final MinutesResolvedAudioSource fallbackSource(MinutesItemViewModel minutesItemViewModel) {
        return minutesItemViewModel.isTranscribing()
                ? MinutesResolvedAudioSource.Waiting.INSTANCE
                : MinutesResolvedAudioSource.Unavailable.INSTANCE;
    }

    /**
     * Builds the same device identity as resolve() and starts a sync through the gateway, which
     * reports to the given callback.
     */
    public final void syncCurrentA1File(@NonNull MinutesItemViewModel minutesItemViewModel,
            @NonNull MinutesA1AudioSyncCallback minutesA1AudioSyncCallback) {
        minutesItemViewModel.getClass();
        minutesA1AudioSyncCallback.getClass();
        DingerFileIdentity dingerFileIdentity = minutesItemViewModel.currentFileIdentity();
        MinutesA1AudioIdentity a1Identity = null;
        if (dingerFileIdentity != null) {
            MinutesA1AudioIdentity toA1Identity = new MinutesA1AudioIdentity(dingerFileIdentity.getDeviceId(),
                    dingerFileIdentity.getFid(), minutesItemViewModel.fileId(), minutesItemViewModel.accountType(),
                    minutesItemViewModel.accountId());
            a1Identity = toA1Identity;
        }
        MinutesA1AudioSourceGateway minutesA1AudioSourceGateway = this.a1AudioSourceGateway;
        // If either piece is missing, this answers DeviceDisconnected at once, without calling
        // onStarted.
        if (a1Identity == null || minutesA1AudioSourceGateway == null) {
            minutesA1AudioSyncCallback.onResult(MinutesA1AudioSyncResult.DeviceDisconnected.INSTANCE);
        } else {
            minutesA1AudioSourceGateway.sync(a1Identity, minutesA1AudioSyncCallback);
        }
    }

    /**
     * Returns a Local source only for a non-blank path naming an existing regular file, and uses
     * its absolute path. Otherwise it returns null.
     */
    private final MinutesResolvedAudioSource.Local toExistingLocalAudioSource(DingerManagedMinutesFile dingerManagedMinutesFile) {
        File file = new File(dingerManagedMinutesFile.getFilePath());
        boolean pathBlank = kotlin.text.StringsKt.isBlank(dingerManagedMinutesFile.getFilePath());
        if (pathBlank || !file.isFile()) {
            return null;
        }
        String absolutePath = Objects.requireNonNull(file.getAbsolutePath());
        return new MinutesResolvedAudioSource.Local(absolutePath, dingerManagedMinutesFile.getDeviceId(),
                dingerManagedMinutesFile.getFileId(), dingerManagedMinutesFile.getFid(),
                dingerManagedMinutesFile.getAccountType(), dingerManagedMinutesFile.getAccountId(),
                dingerManagedMinutesFile.isEncrypt());
    }

    /**
     * Final step of resolution. After this call, the gateway is responsible for delivering the
     * result to the callback.
     */
    private final void resolveA1Cloud(MinutesA1AudioIdentity minutesA1AudioIdentity,
            MinutesAudioSourceCallback minutesAudioSourceCallback) {
        MinutesA1AudioSourceGateway minutesA1AudioSourceGateway = this.a1AudioSourceGateway;
        if (minutesA1AudioSourceGateway == null) {
            minutesAudioSourceCallback.onResult(MinutesResolvedAudioSource.DeviceSyncRequired.INSTANCE);
        } else {
            minutesA1AudioSourceGateway.resolve(minutesA1AudioIdentity, minutesAudioSourceCallback);
        }
    }

    private final void resolveTaskLocalThenA1Cloud(MinutesDetail minutesDetail, MinutesItemViewModel minutesItemViewModel,
            MinutesA1AudioIdentity minutesA1AudioIdentity, MinutesAudioSourceCallback minutesAudioSourceCallback) {
        String taskUuid = minutesItemViewModel.taskUuid();
        // The task lookup runs only for A1_LOCAL details with a non-blank task UUID. All other
        // cases go straight to the device gateway.
        if (MinutesDetailModelsKt.sourceType(minutesDetail) != MinutesSourceType.A1_LOCAL || kotlin.text.StringsKt.isBlank(taskUuid)) {
            resolveA1Cloud(minutesA1AudioIdentity, minutesAudioSourceCallback);
        } else {
            // The lookup's callback re-enters through resolveLocalOrCloud, so the result arrives
            // whenever the local source answers.
            this.localAudioSource.findByTaskUuid(taskUuid, minutesLocalAudio ->
                    resolveLocalOrCloud(minutesAudioSourceCallback, this, minutesA1AudioIdentity, minutesLocalAudio));
        }
    }
}
