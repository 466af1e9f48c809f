/*
 * Groups a view with a url and a tag; it has no behavior.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.image;

import android.view.View;

public class ImageClickParam {

    public View view;
    public String url;
    public String tag;
}
