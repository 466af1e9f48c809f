/*
 * Value types for the pay-wall entry. The four status constants are the status strings the
 * presenter accepts; any other status hides the entry. PopModel holds dialog text and links, and
 * GuideTagModel holds the tag text, an optional state label and its drawable. Both use setters
 * that return this, so they can be chained. Their fields are public and get rewritten in place
 * during placeholder filling and tag formatting.
 */
package com.alibaba.android.dingtalkbase.widgets.promotion;

import androidx.annotation.DrawableRes;

public class PayWallWidgetModel {

    /**
     * isKnownStatus compares against exactly these four values, and they are also the keys used to
     * look up local guide and pop configs.
     */
    public static final String STATUS_NONE = "None";
    public static final String STATUS_PURCHASED = "Purchased";
    public static  final String STATUS_EXPIRING = "Expiring";
    public static  final String STATUS_EXPIRED = "Expired";

    /**
     * Used both as the dialog content and as a source of defaults. When used as defaults, only
     * fields that are non-null fill gaps in the loaded info. Content and links may hold ${name}
     * placeholders that the presenter replaces.
     */
    public static class PopModel {

        public String popoverTitle;
        public String popoverContent;
        public String actionName;
        public String actionLink;
        // 点击后需要跳转的链接（“详见所有权益” 的链接地址）
        // 不使用该字段的情况下不展示该内容
        public String allRightsLink;

        /**
         * Leaves both links null; a null allRightsLink means no "all rights" label is appended.
         */
        public PopModel(String popoverTitle, String popoverContent, String actionName) {
            this.popoverTitle = popoverTitle;
            this.popoverContent = popoverContent;
            this.actionName = actionName;
        }

        public PopModel() {
        }

        public PopModel setActionLink(String actionLink) {
            this.actionLink = actionLink;
            return this;
        }

        public PopModel setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public PopModel setAllRightsLink(String allRightsLink) {
            this.allRightsLink = allRightsLink;
            return this;
        }

        public PopModel setPopoverContent(String popoverContent) {
            this.popoverContent = popoverContent;
            return this;
        }

        public PopModel setPopoverTitle(String popoverTitle) {
            this.popoverTitle = popoverTitle;
            return this;
        }

        @Override
        public String toString() {
            return "PopModel{" +
                    "popoverTitle='" + popoverTitle + '\'' +
                    ", popoverContent='" + popoverContent + '\'' +
                    ", actionName='" + actionName + '\'' +
                    ", actionLink='" + actionLink + '\'' +
                    ", allRightsLink='" + allRightsLink + '\'' +
                    '}';
        }
    }

    /**
     * For status "Expiring", state is treated as a format string that receives the remaining days.
     */
    public static class GuideTagModel {
        public String status;
        public String text;
        public String state;
        /**
         * Applied only when state is non-empty.
         */
        public @DrawableRes int stateBackground ;

        public GuideTagModel(String status, String text, String state, @DrawableRes int stateBackground) {
            this.status = status;
            this.text = text;
            this.state = state;
            this.stateBackground = stateBackground;
        }

        public GuideTagModel setState(String state) {
            this.state = state;
            return this;
        }

        public GuideTagModel setStateBackground(int stateBackground) {
            this.stateBackground = stateBackground;
            return this;
        }

        public GuideTagModel setText(String text) {
            this.text = text;
            return this;
        }

        @Override
        public String toString() {
            // Leaves out stateBackground, so the trace output does not show the drawable.
            return "TagModel{" +
                    "status='" + status + '\'' +
                    ", text='" + text + '\'' +
                    ", state='" + state + '\'' +
                    '}';
        }
    }


}
