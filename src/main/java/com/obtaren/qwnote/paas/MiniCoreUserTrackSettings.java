/*
 * Sets two process-wide static switches of the user-tracking library: bCloseUploadOnBackground is
 * turned on and bDetectIpv6 is turned off.
 */
package com.obtaren.qwnote.paas;

import com.ut.mini.extend.UTExtendSwitch;

import android.annotation.NonNull;

final class MiniCoreUserTrackSettings {

    @NonNull
    public static final MiniCoreUserTrackSettings INSTANCE = new MiniCoreUserTrackSettings();

    private MiniCoreUserTrackSettings() {
    }

    public void configure() {
        UTExtendSwitch.bCloseUploadOnBackground = true;
        UTExtendSwitch.bDetectIpv6 = false;
    }
}
