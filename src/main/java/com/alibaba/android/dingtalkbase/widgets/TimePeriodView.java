/*
 * Shows a start and an end point in time, each as a date line plus an optional clock line, inside
 * one inflated layout whose start and end areas can take click listeners. initViews runs from
 * every constructor, and the setters write straight into the TextViews it looks up. The
 * showConcreteTime flag is shared: the time setters fill the clock views only while it is true,
 * and setShowConcreteTime shows or hides those views.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.DateUtil;

public class TimePeriodView extends RelativeLayout {
	public TextView  startDateView;
	public TextView  startTimeView;

	public TextView  endDateView;
	public TextView  endTimeView;
	
	public boolean   showConcreteTime = true;

	public LinearLayout startLayout;

	public LinearLayout endLayout;

	public TimePeriodView(Context context) {
		super(context);
		initViews();
	}

    public TimePeriodView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public TimePeriodView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	public final void initViews() {
		// The layout is inflated with no parent, so the root's own layout params are dropped;
		// addView below supplies match-parent width and wrap-content height instead.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_time_period, null);
		startLayout = (LinearLayout) view.findViewById(R.id.ll_start);
		startDateView = (TextView) view.findViewById(R.id.tv_start_date);
		startTimeView = (TextView) view.findViewById(R.id.tv_start_time);
		endLayout = (LinearLayout) view.findViewById(R.id.ll_end);
		endDateView = (TextView) view.findViewById(R.id.tv_end_date);
		endTimeView = (TextView) view.findViewById(R.id.tv_end_time);

		addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	public void setEndTime(long timeMillis) {
		String date = DateUtil.formatDateAbbrev(timeMillis);
		endDateView.setText(date);
		// While the flag is false the clock view keeps whatever text it last held, so showing it
		// again later reveals old or empty text until a time setter runs again.
		if (showConcreteTime) {
			String time = DateUtil.formatClock(timeMillis);
			endTimeView.setText(time);
		}		
	}

    public void setEndTimeFull(long timeMillis, boolean is24) {
        String date = DateUtil.formatDateAbbrev(timeMillis);

        endDateView.setText(date);
        if (showConcreteTime) {
            String time;
            // The date line is written regardless of the flag; only the clock line depends on
            // showConcreteTime, and here also on is24 for which DateUtil formatter is used.
            if (is24) {
                time = DateUtil.formatTimeAmPm(timeMillis);
                endTimeView.setText(time);
            } else {
                time = DateUtil.formatClock(timeMillis);
                endTimeView.setText(time);
            }
        }

    }

	public void setStartTime(long timeMillis) {
		String date = DateUtil.formatDateAbbrev(timeMillis);

		startDateView.setText(date);
		if (showConcreteTime) {
			String time = DateUtil.formatClock(timeMillis);
			startTimeView.setText(time);

		}

	}

    public void setStartTimeFull(long timeMillis , boolean is24) {
        String date = DateUtil.formatDateAbbrev(timeMillis);

        startDateView.setText(date);
        if (showConcreteTime) {
            String time;
            if (is24) {
                time = DateUtil.formatTimeAmPm(timeMillis);
                startTimeView.setText(time);
            } else {
                time = DateUtil.formatClock(timeMillis);
                startTimeView.setText(time);
            }

        }

    }

	public void setEndOnClickListener(View.OnClickListener listener) {
		endLayout.setOnClickListener(listener);
	}

	/**
	 *
	 * @param show true 显示具象时间,比如 12:00.false 仅仅显示日期
	 */
	public void setShowConcreteTime(boolean show) {
		showConcreteTime = show;
		// GONE rather than INVISIBLE, so hidden clock lines also give up their space in the
		// layout.
		startTimeView.setVisibility(show ? VISIBLE : GONE);
		endTimeView.setVisibility(show ? VISIBLE : GONE);
	}
	
	public void setStartOnClickListener(View.OnClickListener listener) {
		startLayout.setOnClickListener(listener);
	}
}
