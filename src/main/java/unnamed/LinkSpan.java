/*
 * A clickable text span that opens its url through the handler from ServiceLocator3 and is drawn
 * without an underline. If the host view is a SelrovelSpanFixTextView, clicks that arrive during
 * its touch event are ignored, and the view first gets the click through dispatchUrlSpanClick.
 * Only when the view declines does the span open the url itself, using the clicked view's context
 * or, failing that, the one held from construction.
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

public class LinkSpan extends ClickableSpan {
    /**
     * Held weakly, so it can be null by click time; it is used only when the view gives no
     * context.
     */
    public WeakReference<Context> contextRef;
    public String encodedUrl = null;
    public String url;
    
    public LinkSpan(Context context, String url) {
        this.url = url;
        this.contextRef = new WeakReference<>(context);
    }
    
    public String getUrl() {
        return this.url;
    }
    
    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        SelrovelSpanFixTextView selrovelSpanFixTextView;
        Context context;
        // Clicks that arrive while the view reports isInTouchEvent are dropped entirely.
        if (!(view instanceof SelrovelSpanFixTextView) || !((SelrovelSpanFixTextView) view).isInTouchEvent()) {
            if (view instanceof SelrovelSpanFixTextView) {
                selrovelSpanFixTextView = (SelrovelSpanFixTextView) view;
                selrovelSpanFixTextView.suppressNextClick();
            } else {
                selrovelSpanFixTextView = null;
            }
            if (selrovelSpanFixTextView == null || !selrovelSpanFixTextView.dispatchUrlSpanClick(this)) {
                // encodedUrl starts as the raw url, so it stays raw if encoding throws. For
                // example, "a b" becomes "a+b".
                this.encodedUrl = this.url;
                try {
                    this.encodedUrl = URLEncoder.encode(this.encodedUrl, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (view != null) {
                    context = view.getContext();
                } else {
                    context = null;
                }
                if (context == null && this.contextRef != null) {
                    context = this.contextRef.get();
                }
                if (context != null) {
                    ContextListener handler = ServiceLocator3.getInstance().getConfig();
                    // With no handler available, the click has no effect.
                    if (handler != null) {
                        handler.openUrl(context, this.url);
                    }
                }
            }
        }
    }
    
    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Keeps the link styling from super but removes the underline.
        textPaint.setUnderlineText(false);
    }
    
}
