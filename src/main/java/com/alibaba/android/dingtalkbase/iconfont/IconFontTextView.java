/*
 * Text view for icon-font glyphs: setText accepts text that may carry a font prefix ("font_icon"),
 * keeps the raw value in the text field, hands only the icon part to TextView and switches the
 * typeface to the font named by the prefix, applying it again on window attach. It also holds a
 * lazily created listener list, and each listener is called with the view and its new visibility
 * whenever this view's own visibility changes.
 */
package com.alibaba.android.dingtalkbase.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ItemClickRegistry;
import android.annotation.NonNull;

/**
 * {@link IconFontTextView} is the Icon which use iconFont.
 */
public class IconFontTextView extends TextView implements ItemClickRegistry {
    /**
     * Created on the first add and set to null by clearItemClickListeners, so every reader checks
     * for null first; the contains check keeps a listener from being added twice.
     */
    public CopyOnWriteArrayList<ItemClickRegistry.ItemClickListener> listeners;

    /**
     * Raw text including any prefix; the typeface is derived from this value, while TextView holds
     * only the icon name.
     */
    public CharSequence text;

    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public void addItemClickListener(@NonNull ItemClickRegistry.ItemClickListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }

        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    @Override public void removeItemClickListener(@NonNull ItemClickRegistry.ItemClickListener listener) {
        if (listeners == null) {
            return;
        }

        listeners.remove(listener);
    }

    @Override public void clearItemClickListeners() {
        if (listeners == null) {
            return;
        }

        listeners.clear();
        listeners = null;
    }

    // Passes this view's visibility changes on to the registered listeners.
    public final void notifyVisibilityChanged(View view, int visibility) {
        if (listeners != null && listeners.size() != 0) {
            // Iterating a copy keeps listeners added, removed or cleared inside a callback from
            // changing the current round.
            CopyOnWriteArrayList<ItemClickRegistry.ItemClickListener> listenersCopy = new CopyOnWriteArrayList<>(this.listeners);
            Iterator iterator = listenersCopy.iterator();

            while (iterator.hasNext()) {
                ItemClickRegistry.ItemClickListener listener = (ItemClickRegistry.ItemClickListener) iterator.next();
                listener.onItemClick(view, visibility);
            }

        }
    }

    @Override
    public Typeface getTypeface() {
        // Reports the font implied by the stored raw text rather than the typeface TextView
        // currently holds.
        return IconFontUtils.getTypeface(this.text);
    }

    @Override public boolean isImportantForAccessibility() {
        // An icon with no content description is kept out of accessibility whatever importance
        // mode is set.
        return !TextUtils.isEmpty(this.getContentDescription()) && super.isImportantForAccessibility();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            this.setTypeface(IconFontUtils.getTypeface(this.text));
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceDefault(StringUtils.concat("setTypeface exception: ", e.getLocalizedMessage()));
        }

        this.setIncludeFontPadding(false);
    }

    @Override public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This callback also fires when an ancestor's visibility changes; only changes to this
        // view itself reach the listeners.
        if (changedView == this) {
            this.notifyVisibilityChanged(changedView, visibility);
        }

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            this.text = null;
        } else {
            this.text = text;
            // Example: "abc_home" is stored whole, TextView gets "home" and the font is
            // iconfont_abc.ttf; plain "home" passes through unchanged and uses the default font.
            text = IconFontUtils.getIconName(text);

            try {
                this.setTypeface(IconFontUtils.getTypeface(this.text));
            } catch (Exception e) {
                DingtalkBaseTraceUtils.traceDefault(StringUtils.concat("setTypeface exception: ", e.getLocalizedMessage()));
            }
        }

        super.setText(text, type);
    }
}
