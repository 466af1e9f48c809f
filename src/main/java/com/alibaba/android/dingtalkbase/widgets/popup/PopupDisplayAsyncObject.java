/*
 * Describes what a notification popup shows. The description is split into header, content and
 * footer parts, each wrapped in an AsyncLoadHolder so that NotifyPopupWindow can fetch each part
 * on its own before binding it. A null holder makes the popup hide that part. Header, Content,
 * Action and Footer are plain value holders, and their field defaults decide what the popup does
 * when a field is never set.
 */
package com.alibaba.android.dingtalkbase.widgets.popup;

import android.text.SpannableString;
import android.view.View;

import java.util.List;

public class PopupDisplayAsyncObject {

    public AsyncLoadHolder<Header> headerHolder;
    public AsyncLoadHolder<Content> contentHolder;
    public AsyncLoadHolder<Footer> footerHolder;

    public AsyncLoadHolder<Content> getContent() {
        return contentHolder;
    }

    public AsyncLoadHolder<Footer> getFooter() {
        return footerHolder;
    }

    public AsyncLoadHolder<Header> getHeader() {
        return headerHolder;
    }

    public void setContent(AsyncLoadHolder<Content> contentHolder) {
        this.contentHolder = contentHolder;
    }

    public void setFooter(AsyncLoadHolder<Footer> footerHolder) {
        this.footerHolder = footerHolder;
    }

    public void setHeader(AsyncLoadHolder<Header> headerHolder) {
        this.headerHolder = headerHolder;
    }

    /**
     * Top row of the popup: an icon-font glyph or a media image, a label, and an optional cancel
     * icon.
     */
    public static class Header {
        public String mediaId;
        /**
         * Shown as icon-font text when iconColor is positive; setIconCode and setIconCodeLegacy
         * both write this field.
         */
        public int iconCode;
        public int textColor;
        /**
         * Also picks between glyph and image: the popup uses the glyph only when this value is
         * greater than 0, so leaving it at 0 selects mediaId.
         */
        public int iconColor;
        public SpannableString text;
        /**
         * True by default, so the cancel icon shows unless it is turned off.
         */
        public boolean showCancel = true;

        public String getIconMediaId() {
            return mediaId;
        }

        public int getIconCode() {
            return iconCode;
        }

        public int getIconColor() {
            return iconColor;
        }

        public SpannableString getText() {
            return text;
        }

        public int getTextColor() {
            return textColor;
        }

        public boolean isShowCancel() {
            return showCancel;
        }

        public void setIconMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public void setIconCode(int iconCode) {
            this.iconCode = iconCode;
        }

        @Deprecated
        public void setIconCodeLegacy(int iconCodeLegacy) {
            this.iconCode = iconCodeLegacy;
        }

        public void setIconColor(int iconColor) {
            this.iconColor = iconColor;
        }

        public void setText(SpannableString text) {
            this.text = text;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
        }
    }

    /**
     * Main body of the popup. Tapping it runs listener, if set, and then dismisses the popup.
     */
    public static class Content {
        /**
         * Only the title loads through a holder; the subtitle and content lines are set directly
         * and are hidden when null or empty.
         */
        public AsyncLoadHolder<SpannableString> titleHolder;
        public SpannableString subtitle;
        public SpannableString content1;
        public SpannableString content2;
        public View.OnClickListener listener;

        public SpannableString getContent1() {
            return content1;
        }

        public SpannableString getContent2() {
            return content2;
        }

        public View.OnClickListener getListener() {
            return listener;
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

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public void setSubtitle(SpannableString subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitleHolder(AsyncLoadHolder<SpannableString> titleHolder) {
            this.titleHolder = titleHolder;
        }
    }

    /**
     * LINK is the default for a new Action, and a null style is drawn the same way as LINK.
     */
    public static enum ActionStyle {
        BLUE_BUTTON, WHITE_BUTTON, LINK
    }

    /**
     * One footer button; an action with null or empty text is hidden.
     */
    public static class Action {
        public ActionStyle style = ActionStyle.LINK;
        public SpannableString text;
        public View.OnClickListener listener;
        /**
         * True by default, so the popup closes after the listener runs.
         */
        public boolean dismissOnClick = true;

        public ActionStyle getStyle() {
            return style;
        }

        public SpannableString getText() {
            return text;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public boolean isDismissOnClick() {
            return dismissOnClick;
        }

        public void setStyle(ActionStyle style) {
            this.style = style;
        }

        public void setText(SpannableString str) {
            text = str;
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public void setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
        }
    }

    /**
     * With one action the orientation is ignored. With more, HORIZONTAL (the default) shows up to
     * three actions and any other orientation shows up to two.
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
