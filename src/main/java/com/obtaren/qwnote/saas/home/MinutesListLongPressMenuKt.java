/*
 * Allows the content action only when the status MinutesListModelsKt derives from the model
 * reports transcription completed.
 */
package com.obtaren.qwnote.saas.home;

import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel;
import com.obtaren.qwnote.paas.home.model.MinutesListModelsKt;

import android.annotation.NonNull;

public final class MinutesListLongPressMenuKt {
    public static final boolean canExecuteMinutesListContentAction(@NonNull PortalTaskModel portalTaskModel) {
        portalTaskModel.getClass();

        return MinutesListModelsKt.minutesListStatus(portalTaskModel).isTranscriptionCompleted();
    }
}
