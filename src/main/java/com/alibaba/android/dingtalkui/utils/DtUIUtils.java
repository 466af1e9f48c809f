/*
 * View helpers that ignore a null view; the text setters show the view for non-empty text and set
 * it to GONE otherwise.
 */
package com.alibaba.android.dingtalkui.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class DtUIUtils {

    public static void setCharSequenceOrHide(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            // The old text stays, so it shows again if the view is made visible elsewhere.
            textView.setVisibility(View.GONE);
        }
    }

    public static void setStringOrHide(TextView textView, String text) {
        if (textView == null) {
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
