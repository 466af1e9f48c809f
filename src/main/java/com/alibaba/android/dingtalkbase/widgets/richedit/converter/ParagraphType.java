package com.alibaba.android.dingtalkbase.widgets.richedit.converter;

import android.text.style.ParagraphStyle;

import com.alibaba.android.dingtalkbase.widgets.richedit.span.AlignmentSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.IndentationSpan;

import unnamed.BulletLeadingMargin;
import unnamed.BulletSpan;
import unnamed.BulletedParagraph;

/**
 * The kinds of paragraph formatting the rich text converters track (list nesting while reading or
 * writing the proto model), with the tags that open and close each kind.
 */
public enum ParagraphType {
    NONE("", ""),
    ALIGNMENT("", ""),
    BULLET("<ul>", "</ul>"),
    NUMBERING("<ol>", "</ol>"),
    BULLET_EMOTION("<ul>", "</ul>"),
    INDENTATION_UL("<ul>", "</ul>"),
    INDENTATION_OL("<ol>", "</ol>");

    private final String startTag;
    private final String endTag;

    ParagraphType(String startTag, String endTag) {
        this.startTag = startTag;
        this.endTag = endTag;
    }

    public String getStartTag() {
        return startTag;
    }

    public String getEndTag() {
        return endTag;
    }

    public boolean isUndefined() {
        return this == NONE;
    }

    public boolean isAlignment() {
        return this == ALIGNMENT;
    }

    public boolean isBullet() {
        return this == BULLET;
    }

    public boolean isNumbering() {
        return this == NUMBERING;
    }

    public boolean isBulletEmotion() {
        return this == BULLET_EMOTION;
    }

    public boolean isIndentation() {
        return this == INDENTATION_UL || this == INDENTATION_OL;
    }

    /**
     * The kind a paragraph span stands for; null for a span the converters do not track.
     */
    public static ParagraphType getInstance(ParagraphStyle span) {
        if (span instanceof BulletLeadingMargin) {
            return BULLET_EMOTION;
        }
        if (span instanceof BulletedParagraph) {
            return NUMBERING;
        }
        if (span instanceof BulletSpan) {
            return BULLET;
        }
        if (span instanceof IndentationSpan) {
            return INDENTATION_UL;
        }
        if (span instanceof AlignmentSpan) {
            return ALIGNMENT;
        }
        return null;
    }
}
