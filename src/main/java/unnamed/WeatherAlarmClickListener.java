/*
 * Dialog click listener that passes every click, with its dialog and button index, to
 * WeatherAlarmView.onNegativeClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.weather.widget.WeatherAlarmView;

public final class WeatherAlarmClickListener implements DialogInterface.OnClickListener {
    public WeatherAlarmClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WeatherAlarmView.onNegativeClick(dialog, which);
    }

    /**
     * The int argument is ignored, so both constructors build identical listeners.
     */
    public WeatherAlarmClickListener(int variant) {
    }
}
