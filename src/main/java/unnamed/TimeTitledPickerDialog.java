/*
 * TimePickerDialog whose title is an inflated custom view showing the current selection as HH:mm,
 * plus an optional tip line. Each constructor first inflates the views and then installs them as
 * the title. onTimeChanged keeps the time text in step with the picker.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.android.dingtalkbase.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeTitledPickerDialog extends TimePickerDialog{

    public View titleView;
    public Context context;

    public TextView timeView;
    public TextView tipView;

    public TimeTitledPickerDialog(Context context, int themeResId, OnTimeSetListener listener,
                                  int hourOfDay, int minute, boolean is24HourView) {
        super(context, themeResId, listener, hourOfDay, minute, is24HourView);
        this.context = context;
        // initViews must run before setCustomTitle, because titleView is null until it has been
        // inflated.
        initViews(hourOfDay,minute);
        setCustomTitle(titleView);
    }

    public TimeTitledPickerDialog(Context context, OnTimeSetListener listener,
                                  int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
        this.context = context;
        initViews(hourOfDay,minute);
        setCustomTitle(titleView);
    }

    public final void initViews(int hourOfDay, int minute){
        // Inflated with a null parent, so the layout parameters on the layout's root are not
        // applied.
        titleView = LayoutInflater.from(context).inflate(R.layout.layout_dd_time_picker_dialog_custom_title_view, null);
        timeView = (TextView) titleView.findViewById(R.id.text_time);
        tipView = (TextView) titleView.findViewById(R.id.text_tip);
        updateTimeText(hourOfDay,minute);
    }

    /**
     * The tip views exist only after initViews has run, which both constructors ensure.
     */
    public void showTipResource(int textResId){
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(textResId);
    }

    public void showTipMessage(String message){
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(message);
    }

    public final void updateTimeText(int hourOfDay, int minute) {
        // Calendar.getInstance supplies the current date. Only the hour and minute are set, and
        // they just feed the formatter.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // The pattern is always 24-hour, even when is24HourView is false. For example, hour 9 and
        // minute 5 give 09:05, and hour 21 with minute 0 gives 21:00.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        timeView.setText(dateFormat.format(calendar.getTime()));
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // super runs first, so the picker's own handling happens before the title text is
        // refreshed.
        super.onTimeChanged(view, hourOfDay, minute);
        updateTimeText(hourOfDay,minute);
    }

    @Override
    public void onStop() {
        // Overridden to skip the default stop behaviour.
    }
}
