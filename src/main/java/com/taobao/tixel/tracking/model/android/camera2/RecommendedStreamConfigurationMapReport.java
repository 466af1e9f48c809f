package com.taobao.tixel.tracking.model.android.camera2;

/**
 * One of a camera's recommended stream configuration maps in a characteristics report. Nothing in
 * the tree fills or reads a field of it, so none is declared.
 */
public class RecommendedStreamConfigurationMapReport {
}
