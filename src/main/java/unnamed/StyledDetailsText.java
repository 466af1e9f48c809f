/*
 * Spannable text whose content in both constructors is DETAILS_TEXT, underlined and coloured over
 * its whole length. The string is read once, when the class loads, through ServiceLocator3's
 * application. applyStyle then adds both spans, and bindContext stores a context and text on the
 * object.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;

public class StyledDetailsText extends SpannableString {
    /**
     * Static initialisation needs the application to be available when this class first loads.
     */
    public static final String DETAILS_TEXT = ServiceLocator3.getInstance().getApplication().getString(R.string.details_msg);
    public String text;
    public Context context;

    public StyledDetailsText(String text, int color) {
        super(StyledDetailsText.DETAILS_TEXT);
        applyStyle(color);
    }

    public final void applyStyle(int color) {
        // Both spans cover 0 to length(). An exception from the colour span is printed, and the
        // underline stays in place.
        this.setSpan(new UnderlineSpan(), 0, this.length(), SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        try {
            this.setSpan(colorSpan, 0, this.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindContext(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public StyledDetailsText(int color) {
        this(StyledDetailsText.DETAILS_TEXT, color);
    }

    public static class ClickSpan extends ClickableSpan {
        public String linkText = null;
        public StyledDetailsText parent;
        public Context context;

        public ClickSpan(StyledDetailsText parent) {

        }

        @Override
        public void onClick(View widget) {


        }

    }
}
