/*
 * Plain enum of three note actions: MARK, TEXT and IMAGE.
 */
package com.obtaren.qwnote.saas.recordui;

public enum MinutesRealtimeNoteAction {
    MARK,
    TEXT,
    IMAGE;

}
