package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A one-line guide bubble shown beside a control (the watermark switch of the recorder); its text
 * view is handed to the watermark module, which fills it. A tap closes it.
 */
public class PopupGuide extends PopupWindow {
    public PopupGuide(Activity activity) {
        super(new TextView(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        View content = getContentView();
        content.setOnClickListener(v -> dismiss());
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setHeight(content.getMeasuredHeight());
    }

    public void show(View anchor, int xOffset, int yOffset, int gravity) {
        showAsDropDown(anchor, xOffset, yOffset, gravity);
    }
}
