/*
 * Shows every extra of the launching intent as text, one "key : value (class)" entry per extra.
 * For example, an Integer 3 under "count" shows "count : 3 (java.lang.Integer)".
 */
package com.taobao.taopai.business;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.taopai.business.bizrouter.BaseControllerActivity;

import java.util.Set;

import android.annotation.Nullable;

public class TestOutputActivity extends BaseControllerActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout layout = new FrameLayout(this);
        TextView textView = new TextView(this);
        textView.setText("no output");
        layout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        Bundle bundle = getIntent().getExtras();
        // With no extras the placeholder stays. An empty bundle instead replaces it with blank
        // text, because info stays "".
        if (bundle == null) {
            return;
        }
        final Set<String> keys = bundle.keySet();
        String info = "";
        for (String key : keys) {
            Object object = bundle.get(key);
            // A null value prints "null" for both the value and the type.
            String type = object==null? "null": object.getClass().getName();
            info += String.format("%s : %s (%s)\n\n", key, String.valueOf(object), type);
        }
        textView.setText(info);
    }
}
