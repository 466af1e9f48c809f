/*
 * Two-value direction, UP or DOWN, with no fields or behavior of its own.
 */
package com.obtaren.qwnote.saas.detail.transcript;

public enum MinutesTranscriptFollowDirection {
    UP,
    DOWN;
}
