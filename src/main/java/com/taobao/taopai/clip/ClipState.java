package com.taobao.taopai.clip;

/**
 * The state of one slot of the recorder's clip timeline (ClipSession.getClipState): the slot
 * being recorded, a finished clip, or the last finished clip while it is selected for deletion.
 */
public enum ClipState {
    CAPTURING,
    READY,
    SELECTED
}
