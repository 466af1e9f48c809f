package com.taobao.taopai.dsl;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import unnamed.ValueCallback2;

/**
 * Builds and binds the views of the recorder's layout DSL (TPBaseViewFactory): a view for a
 * component type, its event handler, and its data.
 */
public interface ViewFactory {

    /** A new view for the component type, or null for an unknown type. */
    View createView(Context context, String type);

    /** Wires the view's events to eventCallback, with data as their payload. */
    void bindView(View view, ValueCallback2 eventCallback, JSONObject data);

    /** Shows data in the view. */
    void bindData(View view, JSONObject data);
}
