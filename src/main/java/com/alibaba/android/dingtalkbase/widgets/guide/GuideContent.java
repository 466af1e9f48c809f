/*
 * Carries the text, banner and button choices for one guide. The standard popup reads header,
 * body, footer and primaryButtonText, plus title or style for its banner. Bubbles use style as
 * image, header as description, secondaryButtonText and showPrimaryButton. scene only decides
 * whether the home-screen AI search gate applies. The no-argument constructor leaves strings null,
 * style 0 and showPrimaryButton false.
 */
package com.alibaba.android.dingtalkbase.widgets.guide;

import androidx.annotation.DrawableRes;

public class GuideContent {
    public String body;
    public String footer;
    public String header;
    public String primaryButtonText;
    /**
     * Drawable resource used as the banner when title is empty, and as the bubble image.
     */
    @DrawableRes
    public int style;
    public String title;
    public boolean showPrimaryButton;
    public String secondaryButtonText;
    public String scene;

    public GuideContent(String header2, String body2, String footer2, String primaryButtonText2) {
        this.header = header2;
        this.body = body2;
        this.footer = footer2;
        this.primaryButtonText = primaryButtonText2;
    }

    public void setSecondaryButtonText(String secondaryButtonText) {
        this.secondaryButtonText = secondaryButtonText;
    }

    public GuideContent() {
    }

    public void setStyle(int style2) {
        this.style = style2;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    public void setShowPrimaryButton(boolean showPrimaryButton2) {
        this.showPrimaryButton = showPrimaryButton2;
    }

    public void setBody(String body2) {
        this.body = body2;
    }

    public void setPrimaryButtonText(String primaryButtonText2) {
        this.primaryButtonText = primaryButtonText2;
    }

    public void setScene(String scene2) {
        this.scene = scene2;
    }

    public void setFooter(String footer2) {
        this.footer = footer2;
    }

    public void setHeader(String header2) {
        this.header = header2;
    }
}
