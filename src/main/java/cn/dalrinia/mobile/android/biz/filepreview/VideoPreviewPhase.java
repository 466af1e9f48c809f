/*
 * The four phases a video preview can be in: loading, ready, failed, closed.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

public enum VideoPreviewPhase {
    LOADING,
    READY,
    FAILED,
    CLOSED
}
