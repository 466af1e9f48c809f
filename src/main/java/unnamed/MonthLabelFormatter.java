/*
 * Formats a calendar day as its month label, then a space, then the year digits.
 */
package unnamed;


import android.text.SpannableStringBuilder;

import com.alibaba.android.dingtalkbase.widgets.views.calendarview.data.CalendarDay;
import com.alibaba.doraemon.Doraemon;

public class MonthLabelFormatter implements TitleFormatter {
	public CharSequence[] labels;

    /**
     * @param labels array of month labels
     */
    public MonthLabelFormatter(final CharSequence[] labels) {
        //Confirm labels length is correct
        if (labels == null && Doraemon.getRunningMode() == 1) {
            Preconditions2.fail("Label array cannot be null");
        }
        // Both checks act only in running mode 1; in any other mode the array is stored as given.
        if (labels.length < 12 && Doraemon.getRunningMode() == 1) {
            Preconditions2.fail("Label array is too short");
        }

        this.labels = labels;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        // getMonth() indexes labels directly, so the array needs an entry at every month value the
        // day can return. For example, index 0 with labels[0] "Jan" starts the text with "Jan".
        SpannableStringBuilder str = new SpannableStringBuilder();

        //MONTH
        str.append(labels[day.getMonth()]);

        //YEAR
        str.append(" ");
        str.append(String.valueOf(day.getYear()));

        return str;
    }
}
