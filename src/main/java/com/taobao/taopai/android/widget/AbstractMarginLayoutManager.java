package com.taobao.taopai.android.widget;

/**
 * A DelegateLayout manager that places children by their margins (the drawing editor's position
 * editor); the DelegateLayout gives every child margin layout parameters.
 */
public abstract class AbstractMarginLayoutManager extends DelegateLayout.LayoutManager {
}
