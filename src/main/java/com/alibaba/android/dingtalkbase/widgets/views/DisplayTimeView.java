/*
 * Shows a time-of-day tip: a sun or night icon plus a localized sentence built from the period of
 * day and the hh:mm time. The time comes from a synchronous TimeProvider or an asynchronous
 * TimeFetcher, and the provider wins when both are set. requestTimeUpdate fetches once while the
 * view is hidden and calls show() only if the string parses. show() then starts refreshTask on the
 * main-thread handler, which refetches every minute until hide() or detach removes it. Clicking
 * the icon or text highlights the colors and notifies the text listener; clicking close only
 * notifies the close listener.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.util.List;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback;

public final class DisplayTimeView extends LinearLayout {

    public interface OnShowListener {
        void onShow();
    }
    public interface OnCloseListener {
        void onClose();
    }

    public interface OnTextClickListener {
        void onTextClick();
    }

    /**
     * Derived from the hour field by parsePeriod; UNKNOWN marks input that failed validation and
     * makes displayTime stop before touching any view.
     */
    public enum Period {
        UNKNOWN,
        MORNING, // 6:00 - 11:59
        AFTERNOON, // 12:00 - 17:59
        EVENING, // 18:00 - 23:59
        EARLY_MORNING, // 0:00 - 5:59
    }

    /**
     * Read synchronously by fetchTime; a null or empty result is reported by displayTime as "Get
     * time failed.".
     */
    public interface TimeProvider {
        @NonNull
        String getTime();
    }

    /**
     * Used only when no TimeProvider is set; the string passed to the listener must be hh:mm:ss
     * for parsePeriod to accept it.
     */
    public interface TimeFetcher {
        void fetch(@NonNull ApiEventListener<String> callback);
    }

    /**
     * Tied to the main looper, so refreshTask and the view updates it triggers run on the UI
     * thread whichever thread calls show().
     */
    @NonNull
    public final Handler handler = new Handler(Looper.getMainLooper());

    public IconFontTextView timeIcon;
    public TextView timeText;
    public IconFontTextView guideIcon;
    public IconFontTextView closeIcon;

    // 直接提供时间的接口，不需要通过网络请求时间
    @Nullable
    public TimeProvider timeProvider;

    // 通过网络请求时间的接口
    @Nullable
    public TimeFetcher timeFetcher;

    @Nullable
    public OnCloseListener closeListener;

    @Nullable
    public OnShowListener showListener;

    @Nullable
    public OnTextClickListener textClickListener;

    /**
     * Refetches with a null callback, so a failure just leaves the previous text in place. It then
     * reschedules itself 60,000 ms later and keeps repeating until hide() or onDetachedFromWindow
     * removes it.
     */
    @NonNull
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            fetchTime(null);

            handler.postDelayed(this, 1 * 60 * 1000);
        }
    };

    public DisplayTimeView(@NonNull Context context) {
        this(context, null);
    }

    public DisplayTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the tip layout into this view and starts it as GONE. guide_icon is treated as
     * optional in the layout, hence the null checks here and in updateTextColors.
     */
    public DisplayTimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_display_time_in_chat, this);
        setOrientation(VERTICAL);

        View.OnClickListener OnHandleTextClickListener = v -> handleTextClick();
        timeIcon = findViewById(R.id.time_icon);
        timeIcon.setOnClickListener(OnHandleTextClickListener);
        timeText = findViewById(R.id.time_text);
        timeText.setOnClickListener(OnHandleTextClickListener);
        guideIcon = findViewById(R.id.guide_icon);
        if (null != guideIcon) {
            guideIcon.setOnClickListener(OnHandleTextClickListener);
        }
        closeIcon = findViewById(R.id.close);
        // Closing does not hide the view; it records the click and leaves hiding to the listener's
        // owner through hide().
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@Nullable View v) {
                DoraemonTools.getInstance().ctrlClicked("dt_im_oto_timezone_tip_close");
                if (null != closeListener) {
                    closeListener.onClose();
                }
            }
        });

        setVisibility(View.GONE);
    }

    public void setGetTimeInterface(@NonNull TimeProvider provider) {
        this.timeProvider = provider;
    }

    /**
     * Overload for the asynchronous source; if a TimeProvider is also set, fetchTime never calls
     * this fetcher.
     */
    public void setGetTimeInterface(@NonNull TimeFetcher fetcher) {
        this.timeFetcher = fetcher;
    }

    public void setOnCloseListener(@NonNull OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnShowListener(@NonNull OnShowListener listener) {
        this.showListener = listener;
    }

    public void setOnTextViewClickListener(@NonNull OnTextClickListener listener) {
        this.textClickListener = listener;
    }

    /**
     * Calls made while the view is showing are ignored, since refreshTask is already updating it.
     * On a valid time the view is shown and the periodic refresh begins. On failure the error is
     * only traced and the view stays hidden.
     */
    public void requestTimeUpdate() {
        if (isShowing()) {
            return;
        }

        fetchTime(new ResultCallback<String>() {

            @Override
            public void onSuccess(@Nullable String s) {
                show();
            }

            @Override
            public void onException(@Nullable String s, @Nullable String errorDetail) {
                DingtalkBaseTraceUtils.traceError("DisplayTimeView", "update time error: " + errorDetail);
            }

            @Override
            public void onProgress(@Nullable String s, int i) {

            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the self-rescheduling task; otherwise the handler would keep holding it, and
        // through it this view, and keep fetching after the view leaves the window.
        handler.removeCallbacks(refreshTask);
    }

    /**
     * The icon uses the text color pair and the text and guide icon use the base color pair.
     * Within this class it is only called with true, on click.
     */
    public void updateTextColors(boolean highlight) {
        timeIcon.setTextColor(getResources().getColor(getTextColorRes(highlight)));
        timeText.setTextColor(getResources().getColor(getBaseColorRes(highlight)));
        if (null != guideIcon) {
            guideIcon.setTextColor(getResources().getColor(getBaseColorRes(highlight)));
        }
    }

    private void handleTextClick() {
        updateTextColors(true);
        if (null != textClickListener) {
            textClickListener.onTextClick();
        }
    }

    /**
     * Posting rather than running refreshTask directly makes the first refetch happen on the next
     * main-loop pass, after which it repeats each minute.
     */
    public void show() {
        DoraemonTools.getInstance().ctrlClicked("dt_im_oto_timezone_tip_show");
        setVisibility(View.VISIBLE);
        handler.post(refreshTask);

        if (null != showListener) {
            showListener.onShow();
        }
    }

    public void hide() {
        setVisibility(GONE);
        handler.removeCallbacks(refreshTask);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * A provider's result is applied before this returns; a fetcher's result is applied whenever
     * its listener fires. With neither source set, nothing happens and callback is never invoked.
     */
    public void fetchTime(@Nullable ResultCallback<String> callback) {
        if (null != timeProvider) {
            String time = (timeProvider != null) ? timeProvider.getTime() : null;
            displayTime(time, callback);
        } else if (null != timeFetcher) {
            timeFetcher.fetch(new ApiEventListener<String>() {
                @Override
                public void onSuccess(@Nullable String s) {
                    displayTime(s, callback);
                }

                @Override
                public void onException(@Nullable String s, @Nullable String errorDetail) {
                    if (null != callback) {
                        callback.onException(s, errorDetail);
                    }
                }

                @Override
                public void onProgress(@Nullable Object o, int i) {

                }
            });
        }
    }

    /**
     * Validates before changing any view, so bad input keeps the current icon and text. For
     * example, "25:10:00" gives UNKNOWN and the callback receives "Wrong time format.".
     */
    public void displayTime(String time, @Nullable ResultCallback<String> callback) {
        if (TextUtils.isEmpty(time)) {
            if (null != callback) {
                callback.onException(null, "Get time failed.");
            }
            return;
        }

        Period period = parsePeriod(time);
        if (period == Period.UNKNOWN) {
            if (null != callback) {
                callback.onException(null, "Wrong time format.");
            }
            return;
        }
        setTimeIcon(period);
        updateDescription(period, time);
        if (null != callback) {
            callback.onSuccess(time);
        }
    }

    public void updateDescription(Period period, String time) {
        // parsePeriod has already required three colon-separated fields; for "14:30:00" this
        // yields "14:30".
        String simpleTime = time.substring(0, 5); // for hh:mm
        int descRes;
        switch (period) {
            case MORNING:
                descRes = R.string.dt_user_time_desc_morning;
                break;
            case AFTERNOON:
                descRes = R.string.dt_user_time_desc_afternoon;
                break;
            case EVENING:
                descRes = R.string.dt_user_time_desc_evening;
                break;
            case EARLY_MORNING:
                descRes = R.string.dt_user_time_desc_late_at_night;
                break;
            default:
                return;
        }

        // The period phrase is formatted with hh:mm first, then inserted into the outer tip
        // string.
        timeText.setText(getContext().getString(R.string.dt_im_single_chat_timezone_tip, getContext().getString(descRes, simpleTime)));
    }

    /**
     * Daytime periods get the sun glyph and evening or early morning the night glyph; UNKNOWN
     * never gets here because displayTime returns first.
     */
    private void setTimeIcon(Period period) {
        switch (period) {
            case MORNING:
            case AFTERNOON:
                timeIcon.setText(R.string.icon_sun_day);
                break;
            case EVENING:
            case EARLY_MORNING:
                timeIcon.setText(R.string.icon_dark_night);
                break;
            default:
        }
    }

    /**
     * Minutes and seconds must each convert to 0–59, then the hour alone picks the period. For
     * example, "18:05:09" gives EVENING and "05:59:00" gives EARLY_MORNING. An hour of 24 or more,
     * or one converted to -1, gives UNKNOWN. Fields after the third are not checked.
     */
    public Period parsePeriod(String time) {
        // hh:mm:ss
        List<String> ppp = kotlin.text.StringsKt.split(time, new String[]{":"}, false, 0);
        if (ppp.size() < 3) {
            return Period.UNKNOWN;
        }

        int minute = ConvertVoUtil.toInt(ppp.get(1), -1);
        if (minute < 0 || minute >= 60) {
            return Period.UNKNOWN;
        }
        int second = ConvertVoUtil.toInt(ppp.get(2), -1);
        if (second < 0 || second >= 60) {
            return Period.UNKNOWN;
        }

        int hour = ConvertVoUtil.toInt(ppp.get(0), -1);
        if (6 <= hour && hour < 12) {
            return Period.MORNING;
        } else if (12 <= hour && hour < 18) {
            return Period.AFTERNOON;
        } else if (18 <= hour && hour < 24) {
            return Period.EVENING;
        } else if (0 <= hour && hour < 6) {
            return Period.EARLY_MORNING;
        } else {
            return Period.UNKNOWN;
        }
    }

    public int getTimeColorRes(boolean highlight) {
        return getBaseColorRes(highlight);
    }

    /**
     * Used only for the time icon: the level-3 text color when highlighted, otherwise the hard
     * line color.
     */
    public int getTextColorRes(boolean highlight) {
        return highlight ? R.color.ui_common_level3_text_color : R.color.ui_common_line_hard_color;
    }

    public int getBaseColorRes(boolean highlight) {
        return highlight ? R.color.ui_common_level1_base_color : R.color.ui_common_level2_base_color;
    }

}
