/*
 * Clickable, non-underlined text span that, on click, URL-encodes its url as UTF-8 into encodedUrl
 * and then calls the subclass's onLinkClicked. The context is held only weakly.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.SelrovelSpanFixTextView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public abstract class UrlClickableSpan extends ClickableSpan {
    public String url;
    public String encodedUrl = null;

    public WeakReference<Context> contextRef;

    public UrlClickableSpan(Context context, String url) {
        this.url = url;
        this.contextRef = new WeakReference<Context>(context);
    }

    @Override
    public void onClick(View widget) {
        // Clicks from a SelrovelSpanFixTextView during a touch event are dropped; otherwise its
        // suppressNextClick is called first.
        if (widget instanceof SelrovelSpanFixTextView) {
            if (((SelrovelSpanFixTextView) widget).isInTouchEvent()) {
                return;
            } else {
                ((SelrovelSpanFixTextView) widget).suppressNextClick();
            }
        }

        // encodedUrl keeps the raw url if UTF-8 encoding throws.
        encodedUrl = url;

        try {
            encodedUrl = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        onLinkClicked();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

    public abstract void onLinkClicked();
}
