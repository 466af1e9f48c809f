/*
 * The four phases a source preview can be in: loading, ready, failed, closed.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

public enum SourcePreviewPhase {
    LOADING,
    READY,
    FAILED,
    CLOSED
}
