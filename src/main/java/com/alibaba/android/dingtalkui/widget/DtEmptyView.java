/*
 * Placeholder panel that inflates a fixed layout (image, deprecated icon text, title, detail,
 * deprecated link and two buttons) and fills it with a custom message or one of four preset
 * states. Each show method first calls clear(), which hides the panel and resets every element,
 * then sets only what that state needs, and ends with show() to make the panel visible. Text
 * setters hide their view when given null or empty text. Each button change refreshes a spacer
 * that appears only while both buttons are visible.
 */
package com.alibaba.android.dingtalkui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.android.dingtalkui.widget.button.DtButton;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * empty view, supports to show customized content, or these platform-level fallback content
 * <p>typically the empty view contains one big icon(or image), one title, one description, one button</p>
 * <ul>
 *     <li>any of the elements can be hidden(i.e. set to invisible)
 *     <li>{@link #showNetError()}
 *     <li>{@link #showNoContent()}
 *     <li>{@link #showNoPermission()}
 *     <li>{@link #showPageError()}
 * </ul>
 */
public class DtEmptyView extends FrameLayout {
    /**
     * State codes passed to setImage: 1 to 4 pick a preset illustration, while 0 or any other
     * value hides the image.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_NET_ERROR = 1;
    public static final int STATE_NO_PRIVILEGE = 2;
    public static final int STATE_PAGE_ERROR = 3;
    public static final int STATE_NO_CONTENT = 4;

    /**
     * Source-only marker on setImage's state parameter. It declares no members and adds no
     * run-time check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmptyViewAnnotation {

    };

    /**
     * icon view
     */
    @Deprecated
    public DtIconFontTextView iconTextView;
    public ImageView imageView;
    public TextView titleView;
    public TextView detailView;
    /**
     * link button view
     */
    @Deprecated
    public TextView linkView;
    /**
     * Hidden with INVISIBLE when its text is empty, so it keeps its layout space; the secondary
     * button uses GONE instead.
     */
    public DtButton primaryButton;
    public DtButton secondaryButton;
    /**
     * Gap between the two buttons, shown only while both are VISIBLE (see updateButtonSpacer).
     */
    public View buttonSpacer;

    public DtEmptyView(Context context) {
        this(context, null);
    }

    public DtEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Same as setPrimaryButton but leaves the click listener as it is. The preset states use it,
     * so after clear() the listener is null until setButtonEvent is called.
     */
    private void setButton(String text){
        if (primaryButton != null){
            primaryButton.setText(text);
            primaryButton.setVisibility(TextUtils.isEmpty(text) ? INVISIBLE : VISIBLE);
            updateButtonSpacer();
        }
    }

    /**
     * @param state state of view
     */
    private void setImage(@EmptyViewAnnotation int state) {
        // Stays true only for the four preset states; STATE_DEFAULT or an unknown value ends with
        // the image GONE.
        boolean isVisible = true;
        switch (state) {
            case STATE_DEFAULT:
                isVisible = false;
                break;

            case STATE_NET_ERROR:
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(R.drawable.ic_dingsanduo_net_error);
                break;

            case STATE_NO_PRIVILEGE:
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(R.drawable.ic_dingsanduo_no_privilege);
                break;

            case STATE_PAGE_ERROR:
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(R.drawable.ic_dingsanduo_page_error);
                break;

            case STATE_NO_CONTENT:
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(R.drawable.ic_dingsanduo_no_content);
                break;

            default:
                isVisible = false;
                break;
        }
        if (!isVisible) {
            imageView.setVisibility(GONE);
        }
    }

    @Deprecated
    private void setLink(String text) {
        DtUIUtils.setStringOrHide(linkView, text);
    }

    private void setSubButton(String text){
        if (secondaryButton != null){
            // Empty or null text removes the secondary button with GONE, and the spacer is
            // recomputed to match.
            secondaryButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
            updateButtonSpacer();
        }
    }

    /**
     * reset all elements, and hide self
     */
    public void clear() {
        // The panel stays GONE after clear(); only show() makes it visible again.
        setVisibility(GONE);
        // Every setter below gets null, so each text view and the secondary button become GONE,
        // the primary button becomes INVISIBLE, and the button and link listeners are cleared.
        setIconText(null);
        setImage(STATE_DEFAULT);
        setTitleText(null);
        setDetailText(null);
        setLinkButton(null, null);
        setPrimaryButton(null, null);
        setSecondaryButton(null, null);
    }

    /**
     * init view
     */
    public final void initViews() {
        // Inflates with attachToRoot true, so the layout's views become children of this view.
        // initViews runs from the constructor, so these fields are set before any setter runs.
        LayoutInflater.from(getContext()).inflate(R.layout._ui_private_empty_view, this, true);
        iconTextView = (DtIconFontTextView) findViewById(R.id.empty_view_icon);
        imageView = (ImageView) findViewById(R.id.empty_view_image);
        titleView = (TextView) findViewById(R.id.empty_view_title);
        detailView = (TextView) findViewById(R.id.empty_view_detail);
        linkView = (TextView) findViewById(R.id.empty_view_link);
        primaryButton = (DtButton) findViewById(R.id.empty_view_button);
        secondaryButton = (DtButton) findViewById(R.id.empty_view_sub_button);
        buttonSpacer = findViewById(R.id.empty_view_button_spacer);

    }

    public boolean isShowing() {
        // INVISIBLE and GONE both count as not showing.
        return getVisibility() == VISIBLE;
    }

    public final void updateButtonSpacer() {
        // An INVISIBLE primary button counts as hidden. For example, empty primary text with
        // secondary text "Cancel" leaves the spacer GONE.
        if (areBothButtonsVisible()) {
            buttonSpacer.setVisibility(VISIBLE);
        } else {
            buttonSpacer.setVisibility(GONE);
        }
    }

    public void setPrimaryButton(String text, OnClickListener listener) {
        if (primaryButton != null){
            primaryButton.setText(text);
            primaryButton.setVisibility(TextUtils.isEmpty(text) ? INVISIBLE : VISIBLE);
            // A null listener removes any earlier click handler.
            primaryButton.setOnClickListener(listener);
            updateButtonSpacer();
        }
    }

    /**
     * @param text     link button text
     * @param listener click listener of link button
     */
    @Deprecated
    public void setLinkButton(String text, OnClickListener listener) {
        DtUIUtils.setStringOrHide(linkView, text);

        if (linkView != null) {
            linkView.setOnClickListener(listener);
        }
    }

    public void setSecondaryButton(String text, OnClickListener listener) {
        if (secondaryButton != null){
            secondaryButton.setText(text);
            secondaryButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
            secondaryButton.setOnClickListener(listener);
            updateButtonSpacer();
        }
    }

    public final boolean areBothButtonsVisible() {
        return secondaryButton.getVisibility() == VISIBLE && primaryButton.getVisibility() == VISIBLE;
    }

    public final void show() {
        setVisibility(VISIBLE);
    }

    /**
     *
     * @param iconText icon text
     * @param title title text
     * @param detail detail text
     */
    public void showWithIcon(String iconText, String title, String detail) {
        // No button appears, since null button text leaves the primary button INVISIBLE.
        showCustomContent(iconText, title, detail, null, null);
    }

    /**
     * @param iconText    icon text
     * @param title       title text
     * @param detail      detail text
     * @param buttonText  button text
     * @param buttonEvent button click event
     */
    public void showCustomContent(
            String iconText,
            String title,
            String detail,
            String buttonText,
            View.OnClickListener buttonEvent) {
        // clear() also resets the secondary button, which this method never sets again, so custom
        // content shows at most the primary button.
        clear();
        setImage(STATE_DEFAULT);
        setIconText(iconText);
        setTitleText(title);
        setDetailText(detail);
        setLinkButton(null, null);
        setPrimaryButton(buttonText, buttonEvent);

        // show() comes last because clear() left the panel GONE.
        show();
    }

    /**
     * show net error content
     */
    public void showNetError() {
        clear();
        setIconText(null);
        setImage(STATE_NET_ERROR);
        setTitleText(null);
        setDetailText(getContext().getResources().getString(R.string.dt_empty_view_net_error));
        // setButton keeps the listener that clear() just set to null, so the retry handler must be
        // attached with setButtonEvent after this call.
        setButton(getContext().getResources().getString(R.string.dt_empty_view_retry));
        setLinkButton(null, null);

        show();
    }

    /**
     * show no content
     */
    public void showNoContent() {
        clear();
        setIconText(null);
        // Only the image is set; the title, detail and both buttons stay hidden from clear().
        setImage(STATE_NO_CONTENT);

        show();
    }

    /**
     * show no permission content
     */
    public void showNoPermission() {
        clear();
        setIconText(null);
        setImage(STATE_NO_PRIVILEGE);
        setTitleText(null);
        setDetailText(getContext().getResources().getString(R.string.dt_empty_view_no_permission));
        setLinkButton(null, null);
        // This state has no button, so the primary button stays INVISIBLE.
        setPrimaryButton(null, null);

        show();
    }

    /**
     * show page error content
     */
    public void showPageError() {
        clear();
        setIconText(null);
        setImage(STATE_PAGE_ERROR);
        setTitleText(null);
        setDetailText(getContext().getResources().getString(R.string.dt_empty_view_page_error));
        setLinkButton(null, null);
        // The refresh button follows the same listener rule as the retry button in showNetError.
        setButton(getContext().getResources().getString(R.string.dt_empty_view_refresh));

        show();
    }

    /**
     * set button click event
     *
     * @param listener listener
     */
    public void setButtonEvent(OnClickListener listener) {
        // Sets only the listener; text and visibility stay unchanged. Call it after a show method,
        // whose clear() would otherwise null it.
        if (primaryButton != null) {
            primaryButton.setOnClickListener(listener);
        }
    }

    /**
     * set detail text
     *
     * @param detailText detail text
     */
    public void setDetailText(String detailText) {
        if (detailView != null) {
            detailView.setText(detailText);
            // Null or empty text hides the view with GONE, so it takes no space.
            detailView.setVisibility(TextUtils.isEmpty(detailText) ? GONE : VISIBLE);
        }
    }

    /**
     * set the max lines of detail view
     *
     * @param maxLines int
     */
    public void setDetailTextMaxLines(int maxLines) {
        if (detailView != null) {
            // clear() does not reset max lines, so the limit carries over to every later state.
            detailView.setMaxLines(maxLines);
        }
    }

    @Deprecated
    public void setIconText(String iconText) {
        if (iconTextView != null) {
            iconTextView.setText(iconText);
            // Null or empty icon text removes the deprecated icon with GONE; the show methods pass
            // null except showWithIcon and showCustomContent.
            iconTextView.setVisibility(TextUtils.isEmpty(iconText) ? GONE : VISIBLE);
        }
    }

    /**
     * set link button click event
     *
     * @param listener listener
     */
    @Deprecated
    public void setLinkEvent(OnClickListener listener) {
        if (linkView != null) {
            linkView.setOnClickListener(listener);
        }
    }

    public void setSubButtonEvent(OnClickListener listener){
        if (secondaryButton != null){
            secondaryButton.setOnClickListener(listener);
        }
    }

    /**
     * set title text
     *
     * @param titleText title text
     */
    public void setTitleText(String titleText) {
        if (titleView != null) {
            titleView.setText(titleText);
            titleView.setVisibility(TextUtils.isEmpty(titleText) ? GONE : VISIBLE);
        }

    }
}
