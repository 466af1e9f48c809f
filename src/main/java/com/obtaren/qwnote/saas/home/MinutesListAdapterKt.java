/*
 * Reports whether a portal task model can open its detail: true only when its uuid is neither null
 * nor blank, so a uuid of spaces yields false.
 */
package com.obtaren.qwnote.saas.home;

import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel;

import kotlin.text.StringsKt;

import android.annotation.NonNull;

public final class MinutesListAdapterKt {
    private static final double MILLIS_PER_SECOND = 1000.0;

    public static final boolean canOpenDetail(@NonNull PortalTaskModel portalTaskModel) {
        portalTaskModel.getClass();
        final String uuid = portalTaskModel.uuid;
        boolean missingUuid = true;
        if (!(uuid == null || StringsKt.isBlank(uuid))) {
            missingUuid = false;
        }

        final boolean canOpen;
        if (!missingUuid) {
            canOpen = true;
        } else {
            canOpen = false;
        }
        return canOpen;
    }
}
