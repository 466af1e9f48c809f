/*
 * Marks String parameters and fields that must hold one of these four values. Lint checks this
 * only in source, because the retention is SOURCE and nothing of the annotation remains at run
 * time.
 */
package com.taobao.taopai.business.ut;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The error codes a session result's checks report to the tracker (SessionResult).
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({
    ErrorCode.INVALID_RESULT_IMAGE,
    ErrorCode.INVALID_RESULT_VIDEO,
    ErrorCode.INVALID_RESULT_VIDEO_POSTER,
    ErrorCode.MISSING_SESSION_ID,
})
public @interface ErrorCode {
    // Each value equals its constant's name, so the tracked string reads the same as the code.
    String INVALID_RESULT_IMAGE = "INVALID_RESULT_IMAGE";
    String INVALID_RESULT_VIDEO = "INVALID_RESULT_VIDEO";
    String INVALID_RESULT_VIDEO_POSTER = "INVALID_RESULT_VIDEO_POSTER";
    String MISSING_SESSION_ID = "MISSING_SESSION_ID";
}
