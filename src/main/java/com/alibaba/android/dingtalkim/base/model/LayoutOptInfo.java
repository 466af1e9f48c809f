/*
 * Plain mutable holder of a layout type, layout flags and a target ViewGroup, with no logic.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.view.ViewGroup;

public class LayoutOptInfo {
    public int layoutType;
    public ViewGroup container;
    public int layoutFlags;
}
