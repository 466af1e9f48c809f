/*
 * Static entry points that forward view creation and binding to one shared TPBaseViewFactory, and
 * copy a component's layout numbers from JSON.
 */
package com.taobao.taopai.dsl;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import unnamed.ValueCallback2;

public class TPDSLBindUtil {

    /**
     * One shared instance, so any registration made on it affects every caller of these methods.
     */
    public static TPBaseViewFactory factory = new TPBaseViewFactory();

    public static void bindView(
            View view,
            ValueCallback2 eventCallback,
            JSONObject data) {
        factory.bindView(view, eventCallback, data);
    }

    public static void bindData(View view, JSONObject data) {
        factory.bindData(view, data);
    }

    public static void readLayoutInfo(ComponentInfo component, JSONObject info) {
        if (info != null) {
            // fastjson's getIntValue yields 0 for missing keys. A null info leaves all four fields
            // unchanged.
            component.x = info.getIntValue("x");
            component.y = info.getIntValue("y");

            component.width = info.getIntValue("width");
            component.height = info.getIntValue("height");
        }
    }

    public static View createView(Context context, String type) {
        return factory.createView(context, type);
    }

}
