/*
 * Transcript feedback states: none given, liked or disliked.
 */
package com.obtaren.qwnote.paas.detail.model;

public enum MinutesTranscriptFeedback {
    NONE,
    LIKE,
    DISLIKE;

}
