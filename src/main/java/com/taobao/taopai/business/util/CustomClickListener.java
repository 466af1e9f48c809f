package com.taobao.taopai.business.util;

import android.view.View;

/**
 * Hands clicks that arrive within intervalMillis of the last accepted click to onRapidClick; the
 * default interval is 1000 ms.
 */
public abstract class CustomClickListener implements View.OnClickListener {
    public long intervalMillis = 1000L;
    public long lastClickTime;

    public CustomClickListener(long intervalMillis){
        this.intervalMillis = intervalMillis;
    }

    public CustomClickListener(){

    }

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - lastClickTime) > intervalMillis) {
            onValidClick();
            // Updated only on accepted clicks, so the window runs from the last click that fired,
            // not from the last tap.
            lastClickTime = currentTimeMillis;
        } else {
            onRapidClick();
        }
    }

    public abstract void onRapidClick();

    public abstract void onValidClick();
}
