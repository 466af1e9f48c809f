/*
 * Holds the data for one floating card as three separately loaded sections: header, content and
 * footer. Each sits behind an AsyncLoadHolder that FloatCommonView loads, binding the result when
 * it arrives. The nested classes are plain mutable beans whose defaults matter: a header shows its
 * cancel icon, an action is a LINK that dismisses on click, and a footer lays out horizontally. A
 * null holder or null section hides that part of the card.
 */
package com.alibaba.android.dingtalkbase.floatwindow;

import android.text.SpannableString;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.popup.AsyncLoadHolder;
import com.alibaba.android.dingtalkbase.widgets.popup.Orientation;

import java.util.List;

public class FloatDisplayAsyncObject {
    /**
     * Any of the three may stay null; FloatCommonView then hides that section without loading
     * anything.
     */
    public AsyncLoadHolder<Header> header;
    public AsyncLoadHolder<Content> content;
    public AsyncLoadHolder<Footer> footer;

    public AsyncLoadHolder<Content> getContent() {
        return content;
    }

    public AsyncLoadHolder<Footer> getFooter() {
        return footer;
    }

    public AsyncLoadHolder<Header> getHeader() {
        return header;
    }

    public void setContent(AsyncLoadHolder<Content> content) {
        this.content = content;
    }

    public void setFooter(AsyncLoadHolder<Footer> footer) {
        this.footer = footer;
    }

    public void setHeader(AsyncLoadHolder<Header> header) {
        this.header = header;
    }

    /**
     * A positive iconCode selects the font icon drawn in iconColor; otherwise imageUrl is loaded
     * into an image view. Both colours are ARGB ints, so a colour left at 0 is fully transparent.
     */
    public static class Header{
        public String imageUrl;
        public int iconColor;
        public int iconCode;
        public SpannableString title;
        public int titleColor;
        /**
         * Defaults to true, so the cancel icon shows unless turned off.
         */
        public boolean showCancel = true;

        public String getImageUrl() {
            return imageUrl;
        }

        public int getIconColor() {
            return iconColor;
        }

        public int getIconCode() {
            return iconCode;
        }

        public SpannableString getTitle() {
            return title;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setIconColor(int iconColor) {
            this.iconColor = iconColor;
        }

        public void setIconCode(int iconCode) {
            this.iconCode = iconCode;
        }

        public void setTitle(SpannableString title) {
            this.title = title;
        }

        public void setTitleColor(int titleColor) {
            this.titleColor = titleColor;
        }

        public boolean isShowCancel() {
            return showCancel;
        }

        public void setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
        }
    }


    /**
     * Only the title is loaded asynchronously; subtitle and the two content lines are set
     * directly, and each null or empty one hides its view. clickListener runs on a tap of the
     * whole content area, before the window manager is reset.
     */
    public static class Content {
        public SpannableString subtitle;
        public SpannableString content1;
        public SpannableString content2;
        public AsyncLoadHolder<SpannableString> titleHolder;
        public View.OnClickListener clickListener;

        public SpannableString getContent1() {
            return content1;
        }

        public SpannableString getContent2() {
            return content2;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        public SpannableString getSubtitle() {
            return subtitle;
        }

        public AsyncLoadHolder<SpannableString> getTitleHolder() {
            return titleHolder;
        }

        public void setContent1(SpannableString content1) {
            this.content1 = content1;
        }

        public void setContent2(SpannableString content2) {
            this.content2 = content2;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setSubtitle(SpannableString subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitleHolder(AsyncLoadHolder<SpannableString> titleHolder) {
            this.titleHolder = titleHolder;
        }
    }

    /**
     * style defaults to LINK and dismissOnClick to true. An action whose text is null or empty is
     * hidden instead of shown.
     */
    public static class Action {
        public ActionStyle style = ActionStyle.LINK;
        public SpannableString text;
        public boolean dismissOnClick = true;
        public View.OnClickListener clickListener;

        public ActionStyle getStyle() {
            return style;
        }

        public SpannableString getText() {
            return text;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        public boolean isDismissOnClick() {
            return dismissOnClick;
        }

        public void setStyle(ActionStyle style) {
            this.style = style;
        }

        public void setText(SpannableString text) {
            this.text = text;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
        }
    }

    /**
     * BLUE_BUTTON gives white text on the level-1 button drawable, WHITE_BUTTON blue text on the
     * level-3 drawable, and LINK blue text on the transparent cell colour.
     */
    public static enum ActionStyle {
        BLUE_BUTTON,
        WHITE_BUTTON,
        LINK,
    }

    /**
     * HORIZONTAL shows at most three actions and any other orientation at most two. A single
     * action always uses the single button, and a null or empty list hides the footer.
     */
    public static class Footer {
        public List<Action> actions;
        public Orientation orientation = Orientation.HORIZONTAL;

        public List<Action> getActions() {
            return actions;
        }

        public Orientation getOrientation() {
            return orientation;
        }

        public void setActions(List<Action> actions) {
            this.actions = actions;
        }

        public void setOrientation(Orientation orientation) {
            this.orientation = orientation;
        }
    }
}
