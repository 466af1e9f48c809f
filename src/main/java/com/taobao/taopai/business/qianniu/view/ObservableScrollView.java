/*
 * Scroll view that forwards each scroll-position change to one optional callback. onScrollChanged
 * lets the platform update first, then passes the new and old offsets to the callback set through
 * setCallback. With no callback set, it behaves as a plain scroll view.
 */
package com.taobao.taopai.business.qianniu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    public static final String TAG = "TPPlayer";
    public ScrollCallback callback;


    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Null until setCallback is called; passing null later turns forwarding off.
        if(null != callback) {
            callback.onScrollChanged2(l, t, oldl, oldt);
        }
    }


    public void setCallback(ScrollCallback callback) {
        this.callback = callback;
    }


    public interface ScrollCallback {
        void onScrollChanged2(final int l, int t, int oldl, int oldt);
    }

}
