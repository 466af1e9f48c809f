/*
 * Holds the options passed to ModuleWaveCard.markdownToRichTextWithParam. These are a rich-text
 * version, a colour switch, a heading switch, a switch for whether unknown HTML is output, and one
 * font setting per text kind: normal, six heading levels and code. It can be built empty and
 * filled through its public fields, or built in one call through the full constructor. The getters
 * and toString read the same fields.
 */
package com.dingtalk.nest.wave_card;

import unnamed.StringBuilderUtil;

public final class MarkdownConfig {

    /**
     * Copies every argument into its field except a null version, which is skipped so the field
     * keeps its V1_1 default. For example, passing null as the first argument gives getVersion()
     * == V1_1 rather than null. The font settings are kept by reference as given, null included.
     */
    public MarkdownConfig(
            RichTextVersion version,
            boolean enableOriginColorValue,
            MarkdownFontConfig fontConfigNormal,
            MarkdownFontConfig fontConfigH1,
            MarkdownFontConfig fontConfigH2,
            MarkdownFontConfig fontConfigH3,
            MarkdownFontConfig fontConfigH4,
            MarkdownFontConfig fontConfigH5,
            MarkdownFontConfig fontConfigH6,
            MarkdownFontConfig fontConfigCode,
            boolean enableHeading,
            boolean enableOutputUnknownHtml) {
        if (version != null) {
            this.version = version;
        }
        this.enableOriginColorValue = enableOriginColorValue;
        this.fontConfigNormal = fontConfigNormal;
        this.fontConfigH1 = fontConfigH1;
        this.fontConfigH2 = fontConfigH2;
        this.fontConfigH3 = fontConfigH3;
        this.fontConfigH4 = fontConfigH4;
        this.fontConfigH5 = fontConfigH5;
        this.fontConfigH6 = fontConfigH6;
        this.fontConfigCode = fontConfigCode;
        this.enableHeading = enableHeading;
        this.enableOutputUnknownHtml = enableOutputUnknownHtml;
    }

    public boolean getEnableHeading() {
        return this.enableHeading;
    }

    public boolean getEnableOriginColorValue() {
        return this.enableOriginColorValue;
    }

    public boolean getEnableOutputUnknownHtml() {
        return this.enableOutputUnknownHtml;
    }

    public MarkdownFontConfig getFontConfigCode() {
        return this.fontConfigCode;
    }

    public MarkdownFontConfig getFontConfigH1() {
        return this.fontConfigH1;
    }

    public MarkdownFontConfig getFontConfigH2() {
        return this.fontConfigH2;
    }

    public MarkdownFontConfig getFontConfigH3() {
        return this.fontConfigH3;
    }

    public MarkdownFontConfig getFontConfigH4() {
        return this.fontConfigH4;
    }

    public MarkdownFontConfig getFontConfigH5() {
        return this.fontConfigH5;
    }

    public MarkdownFontConfig getFontConfigH6() {
        return this.fontConfigH6;
    }

    public MarkdownFontConfig getFontConfigNormal() {
        return this.fontConfigNormal;
    }

    public RichTextVersion getVersion() {
        return this.version;
    }

    /**
     * Builds "MarkdownConfig{version=...,enableOutputUnknownHtml=" here and hands the last flag
     * and the '}' char to StringBuilderUtil.finish rather than appending them itself.
     */
    @Override
    public String toString() {
        return StringBuilderUtil.finish(new StringBuilder("MarkdownConfig{version=").append(version)
                .append(",enableOriginColorValue=").append(enableOriginColorValue)
                .append(",fontConfigNormal=").append(fontConfigNormal).append(",fontConfigH1=").append(fontConfigH1)
                .append(",fontConfigH2=").append(fontConfigH2).append(",fontConfigH3=").append(fontConfigH3)
                .append(",fontConfigH4=").append(fontConfigH4).append(",fontConfigH5=").append(fontConfigH5)
                .append(",fontConfigH6=").append(fontConfigH6).append(",fontConfigCode=").append(fontConfigCode)
                .append(",enableHeading=").append(enableHeading).append(",enableOutputUnknownHtml="),
                enableOutputUnknownHtml, '}');
    }

    /**
     * Leaves every field at its declared default: version V1_1, all three flags false and all
     * eight font settings null.
     */
    public MarkdownConfig() {}

    /**
     * Both constructors start from this default; the full constructor replaces it only when given
     * a non-null version.
     */
    public RichTextVersion version = RichTextVersion.V1_1;
    public boolean enableOriginColorValue = false;
    /**
     * The eight font settings start null and nothing in this class fills them, so a config made
     * with the no-argument constructor carries no font settings until a caller assigns them.
     */
    public MarkdownFontConfig fontConfigNormal;
    public MarkdownFontConfig fontConfigH1;
    public MarkdownFontConfig fontConfigH2;
    public MarkdownFontConfig fontConfigH3;
    public MarkdownFontConfig fontConfigH4;
    public MarkdownFontConfig fontConfigH5;
    public MarkdownFontConfig fontConfigH6;
    public MarkdownFontConfig fontConfigCode;
    public boolean enableHeading = false;
    public boolean enableOutputUnknownHtml = false;

}
