/*
 * Abstract RelativeLayout base for calendar cards. Each constructor passes straight to the
 * matching RelativeLayout constructor, while bindMessage and reset are empty defaults that a
 * subclass can override to fill a card from a Message or clear it.
 */
package com.alibaba.android.calendar.base.interfaces;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alibaba.wukong.im.Message;

public abstract class BaseCalendarCardView extends RelativeLayout {
    public BaseCalendarCardView(Context context) {
        super(context);
    }

    public BaseCalendarCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCalendarCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API level 21, so this
     * constructor can only be used there.
     */
    @TargetApi(21)
    public BaseCalendarCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void bindMessage(Message message) {
    }

    public void reset() {
    }
}
