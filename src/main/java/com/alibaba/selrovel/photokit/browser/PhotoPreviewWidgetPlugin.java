/*
 * A serializable plugin that adds a widget to a parent ViewGroup and returns a
 * GestureImageListener.
 */
package com.alibaba.selrovel.photokit.browser;

import android.view.ViewGroup;

import java.io.Serializable;

import unnamed.GestureImageListener;

public interface PhotoPreviewWidgetPlugin extends Serializable {

    GestureImageListener addWidget(ViewGroup parent);

}
