/*
 * Pairs a NestError with HTML text as the outcome of rich-text parsing; both public fields are set
 * by one constructor or left null by the other.
 */
package com.dingtalk.nest.rich_text;

import com.dingtalk.nest.core.NestError;

import unnamed.KeyBuilder;

public final class RichTextParseResult {

    public NestError errorResult;

    public String htmlText;

    public RichTextParseResult(NestError errorResult, String htmlText) {
        this.errorResult = errorResult;
        this.htmlText = htmlText;
    }

    public NestError getErrorResult() {
        return this.errorResult;
    }

    public String getHtmlText() {
        return this.htmlText;
    }

    @Override
    public String toString() {
        // Builds the text up to htmlText=, then passes the builder, the HTML and the closing brace
        // to KeyBuilder.appendAndBuild to finish it.
        return KeyBuilder.appendAndBuild(new StringBuilder("RichTextParseResult{errorResult=").append(this.errorResult)
                .append(",htmlText="), this.htmlText, "}");
    }

    public RichTextParseResult() {
    }
}
