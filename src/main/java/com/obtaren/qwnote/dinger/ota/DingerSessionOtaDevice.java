/*
 * Adapts a DingerSession to the DingerOtaDevice interface by forwarding each call to the session.
 * Busy combines the session's OTA-active flag with its file-sync state and is true while either
 * holds. Reservation calls reach the session only when it is a DingerSessionImpl and are ignored
 * otherwise. startOta converts the file to its absolute path and always passes a current offset of
 * 0 to the session.
 */
package com.obtaren.qwnote.dinger.ota;

import com.obtaren.qwnote.dinger.DingerDeviceStatus;
import com.obtaren.qwnote.dinger.DingerSession;
import com.obtaren.qwnote.dinger.DingerSessionImpl;
import com.obtaren.qwnote.iot.callback.Callback;

import java.io.File;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class DingerSessionOtaDevice implements DingerOtaDevice {
    @NonNull
    private final DingerSession session;

    public DingerSessionOtaDevice(@NonNull DingerSession session) {
        this.session = session;
    }

    @Override // com.obtaren.qwnote.dinger.ota.DingerOtaDevice
    public boolean getConnected() {
        return this.session.getProtocolConnected();
    }

    @Override // com.obtaren.qwnote.dinger.ota.DingerOtaDevice
    public boolean getBusy() {
        // Either an active OTA or an ongoing file sync counts as busy, and the file-sync state is
        // queried again on each call.
        return this.session.getOtaActive() || this.session.fileSyncState().isSyncing();
    }

    @Override // com.obtaren.qwnote.dinger.ota.DingerOtaDevice
    public boolean getFileSyncing() {
        return this.session.fileSyncState().isSyncing();
    }

    @Override // com.obtaren.qwnote.dinger.ota.DingerOtaDevice
    public void reserveOta() {
        DingerSessionImpl dingerSessionImpl;
        DingerSession dingerSession = this.session;
        // Other DingerSession implementations have no reservation hook, so reserveOta does nothing
        // for them and the session's OTA-active state is not raised by this call.
        if (dingerSession instanceof DingerSessionImpl) {
            dingerSessionImpl = (DingerSessionImpl) dingerSession;
        } else {
            dingerSessionImpl = null;
        }
        if (dingerSessionImpl != null) {
            dingerSessionImpl.reserveOta$qwen_note_dinger_release();
        }
    }

    @Override // com.obtaren.qwnote.dinger.ota.DingerOtaDevice
    public void releaseOta() {
        DingerSessionImpl dingerSessionImpl;
        DingerSession dingerSession = this.session;
        if (dingerSession instanceof DingerSessionImpl) {
            dingerSessionImpl = (DingerSessionImpl) dingerSession;
        } else {
            dingerSessionImpl = null;
        }
        if (dingerSessionImpl != null) {
            // Same type check as reserveOta; a session that is not a DingerSessionImpl keeps no
            // reservation, so this call does nothing for it.
            dingerSessionImpl.releaseOtaReservation$qwen_note_dinger_release();
        }
    }

    @Override // com.obtaren.qwnote.dinger.ota.DingerOtaDevice
    @NonNull
    public String getDeviceId() {
        return this.session.getDeviceId();
    }

    @Override // com.obtaren.qwnote.dinger.ota.DingerOtaDevice
    public void startOta(@NonNull File firmwareFile, @NonNull String targetVersion, @Nullable DingerOtaWifiAccessPoint ap, @NonNull OtaListener listener) {
        // Hands over the file's absolute path rather than the File itself, together with a current
        // offset of 0.
        this.session.startOta(firmwareFile.getAbsolutePath(), targetVersion, 0, ap, listener);
    }

    @Override // com.obtaren.qwnote.dinger.ota.DingerOtaDevice
    public void stopOta() {
        this.session.stopOta();
    }

    @Override // com.obtaren.qwnote.dinger.ota.DingerOtaDevice
    public void openOtaWifiAccessPoint(@NonNull Callback<DingerOtaWifiAccessPoint> callback) {
        this.session.openOtaWifiAccessPoint(callback);
    }

    @Override // com.obtaren.qwnote.dinger.ota.DingerOtaDevice
    public void closeOtaWifiAccessPoint() {
        this.session.closeOtaWifiAccessPoint();
    }

    @Override // com.obtaren.qwnote.dinger.ota.DingerOtaDevice
    public void queryDeviceStatus(@NonNull Callback<DingerDeviceStatus> callback) {
        this.session.queryDeviceStatus(callback);
    }
}
