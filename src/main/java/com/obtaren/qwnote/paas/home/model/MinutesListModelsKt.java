/*
 * Derives a display status for a PortalTaskModel from its businessType, raw status and
 * summaryExtractStatus. normalizedStatus maps business type plus raw status to a
 * MinutesListStatus, and minutesListStatus then refines completed transcriptions by summary state;
 * most public predicates read that result. A parallel mapping, normalizedTranscriptionStatus,
 * yields integer transcription codes used by the private helpers behind isMinutesTranscribing and
 * isMinutesTranscriptionFailed. The only write is applyTranscriptionCompleted, which overwrites
 * the model's raw status.
 */
package com.obtaren.qwnote.paas.home.model;

import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel;

import android.annotation.NonNull;

public final class MinutesListModelsKt {
    private static final int BUSINESS_EXAMPLE = 1;
    private static final int BUSINESS_FLASH_HOME = 5;
    private static final int BUSINESS_MEETING = 0;
    private static final int BUSINESS_TYPE_UNKNOWN = -1;
    private static final int BUSINESS_UPLOAD = 2;
    private static final int RAW_STATUS_A1_PRE_CREATED = 15;
    private static final int RAW_STATUS_DEFAULT = 0;
    private static final int RAW_STATUS_FAILED = 13;
    private static final int RAW_STATUS_FAILED_OTHER = 25;
    private static final int RAW_STATUS_RECORDING_END = 2;
    private static final int RAW_STATUS_TRANSCRIPTION_COMPLETED = 1;
    private static final int RAW_STATUS_UPLOAD_TRANSCRIPTION_COMPLETED = 14;
    private static final int TRANSCRIPTION_COMPLETED = 4;
    private static final int TRANSCRIPTION_FAILED = 3;
    private static final int TRANSCRIPTION_NOT_UPLOADED = 0;
    private static final int TRANSCRIPTION_RECORDING = 1;
    private static final int TRANSCRIPTION_TRANSLATING = 2;

    @NonNull
    public static final MinutesListStatus minutesListStatus(@NonNull PortalTaskModel portalTaskModel) {
        // Summary state is consulted only once transcription counts as completed; earlier states
        // are returned unchanged.
        MinutesListStatus normalizedStatus = normalizedStatus(portalTaskModel);
        if (!normalizedStatus.isTranscriptionCompleted()) {
            return normalizedStatus;
        }
        Integer summaryExtractStatus = portalTaskModel.summaryExtractStatus;
        // A summaryExtractStatus of 0 or 1 means generating, 2 completed and 3 failed, while null
        // or any other value leaves TRANSCRIPTION_COMPLETED; for example, businessType 2 with
        // status 14 and summary 2 gives SUMMARY_COMPLETED.
        return ((summaryExtractStatus != null && summaryExtractStatus.intValue() == 0) || (summaryExtractStatus != null && summaryExtractStatus.intValue() == 1)) ? MinutesListStatus.SUMMARY_GENERATING : (summaryExtractStatus != null && summaryExtractStatus.intValue() == 2) ? MinutesListStatus.SUMMARY_COMPLETED : (summaryExtractStatus != null && summaryExtractStatus.intValue() == 3) ? MinutesListStatus.SUMMARY_FAILED : MinutesListStatus.TRANSCRIPTION_COMPLETED;
    }

    public static final boolean isMinutesTranscribing(@NonNull PortalTaskModel portalTaskModel) {
        switch (minutesListStatus(portalTaskModel)) {
            case TRANSCRIBING:
                return true;
            case TRANSCRIPTION_FAILED:
            case TRANSCRIPTION_COMPLETED:
            case SUMMARY_GENERATING:
            case SUMMARY_COMPLETED:
            case SUMMARY_FAILED:
                return false;
            // RECORDING and CREATED fall back to the transcription-code check; for example,
            // businessType 0 with status 0 is RECORDING but has transcription code 1, so this
            // returns true.
            case RECORDING:
            case CREATED:
            default:
                return isTranscribing(portalTaskModel);
        }
    }

    public static final boolean isMinutesTranscriptionCompleted(@NonNull PortalTaskModel portalTaskModel) {
        return minutesListStatus(portalTaskModel).isTranscriptionCompleted();
    }

    public static final boolean isMinutesTranscriptionFailed(@NonNull PortalTaskModel portalTaskModel) {
        // This is also true when the transcription code alone is 3, whatever the display mapping
        // returned.
        return minutesListStatus(portalTaskModel) == MinutesListStatus.TRANSCRIPTION_FAILED || isTranscriptionFailed(portalTaskModel);
    }

    public static final boolean isMinutesNotGenerated(@NonNull PortalTaskModel portalTaskModel) {
        return minutesListStatus(portalTaskModel).isNotGenerated();
    }

    public static final void applyMinutesTranscriptionCompleted(@NonNull PortalTaskModel portalTaskModel) {
        applyTranscriptionCompleted(portalTaskModel);
    }

    private static final boolean isTranscribing(PortalTaskModel portalTaskModel) {
        int normalizedTranscriptionStatus = normalizedTranscriptionStatus(portalTaskModel);
        // Codes 0 and 3 and any completed task are excluded, so this holds only for codes 1 or 2
        // outside business type 5.
        return (normalizedTranscriptionStatus == 0 || normalizedTranscriptionStatus == 3 || isPortalTranscriptPending(portalTaskModel) || isTranscriptionCompleted(portalTaskModel)) ? false : true;
    }

    private static final boolean isTranscriptionFailed(PortalTaskModel portalTaskModel) {
        return normalizedTranscriptionStatus(portalTaskModel) == 3;
    }

    private static final boolean isTranscriptionCompleted(PortalTaskModel portalTaskModel) {
        // Business type 5 would otherwise count as completed regardless of code, so the pending
        // check must run first; for example, type 5 with raw status 11 gets code 2 and is not
        // completed.
        if (isPortalTranscriptPending(portalTaskModel)) {
            return false;
        }
        Integer businessType = portalTaskModel.businessType;
        return (businessType != null && businessType.intValue() == 5) || normalizedTranscriptionStatus(portalTaskModel) == 4;
    }

    private static final boolean isPortalTranscriptPending(PortalTaskModel portalTaskModel) {
        Integer businessType = portalTaskModel.businessType;
        // Type 5 reaches code 2 only through the front-end transcribing raw statuses.
        return businessType != null && businessType.intValue() == 5 && normalizedTranscriptionStatus(portalTaskModel) == 2;
    }

    private static final void applyTranscriptionCompleted(PortalTaskModel portalTaskModel) {
        Integer businessType = portalTaskModel.businessType;
        // Writes status 14 for businessType 2 and 1 otherwise, which are the values
        // normalizedStatus maps to TRANSCRIPTION_COMPLETED for types 0, 1 and 2.
        portalTaskModel.status = Integer.valueOf((businessType == null || businessType.intValue() != 2) ? 1 : 14);
    }

    private static final MinutesListStatus normalizedStatus(PortalTaskModel portalTaskModel) {
        Integer businessTypeValue = portalTaskModel.businessType;
        // A missing businessType becomes -1, which matches no type branch, and a missing status
        // becomes 0.
        int businessType = businessTypeValue == null ? -1 : businessTypeValue.intValue();
        Integer statusValue = portalTaskModel.status;
        int status = statusValue == null ? 0 : statusValue.intValue();
        if (businessType == 0 || businessType == 1) {
            return status == 0 ? MinutesListStatus.RECORDING : MinutesListStatus.TRANSCRIPTION_COMPLETED;
        }
        if (businessType == 2) {
            // For upload tasks, raw status 13 means failed, 14 completed and 15 created, and any
            // other status means transcribing.
            return status != 13 ? status != 14 ? status != 15 ? MinutesListStatus.TRANSCRIBING : MinutesListStatus.CREATED : MinutesListStatus.TRANSCRIPTION_COMPLETED : MinutesListStatus.TRANSCRIPTION_FAILED;
        }
        if (isFrontendTranscribingStatus(status)) {
            return MinutesListStatus.TRANSCRIBING;
        }
        if (status != 13 && status != 25) {
            // Business type 5 with raw status 0 to 2 is still recording; everything else that has
            // not failed counts as completed, so type 5 with status 3 gives
            // TRANSCRIPTION_COMPLETED.
            return (businessType != 5 || status < 0 || status >= 3) ? MinutesListStatus.TRANSCRIPTION_COMPLETED : MinutesListStatus.RECORDING;
        }
        return MinutesListStatus.TRANSCRIPTION_FAILED;
    }

    private static final boolean isFrontendTranscribingStatus(int status) {
        // This is true for raw statuses 5, 6, 10 to 12 and 20 to 24, whatever the business type.
        if (status != 5 && status != 6) {
            if (10 <= status && status < 13) {
                return true;
            }
            return 20 <= status && status < 25;
        }
        return true;
    }

    private static final int normalizedTranscriptionStatus(PortalTaskModel portalTaskModel) {
        Integer businessTypeValue = portalTaskModel.businessType;
        // Mirrors normalizedStatus but returns codes matching the TRANSCRIPTION_* constants, and
        // reads a missing businessType as 0; so a null type with status 0 yields code 1, where
        // normalizedStatus gives TRANSCRIPTION_COMPLETED.
        int businessType = businessTypeValue == null ? 0 : businessTypeValue.intValue();
        Integer statusValue = portalTaskModel.status;
        int status = statusValue == null ? 0 : statusValue.intValue();
        if (businessType == 0 || businessType == 1) {
            return status == 0 ? 1 : 4;
        }
        if (businessType == 2) {
            // For upload tasks, raw status 13 gives code 3, 14 gives 4 and 15 gives 0, and any
            // other status gives 2.
            return status != 13 ? status != 14 ? status != 15 ? 2 : 0 : 4 : 3;
        }
        if (isFrontendTranscribingStatus(status)) {
            return 2;
        }
        if (status != 13 && status != 25) {
            return (businessType != 5 || status < 0 || status >= 3) ? 4 : 1;
        }
        return 3;
    }
}
