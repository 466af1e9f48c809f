/*
 * Tags a Spanned text as the spanned format, adding no conversion of its own.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.api.format;

import android.text.Spanned;

import unnamed.RTText;

public class SpannedFormat extends RTText {

    public SpannedFormat(Spanned spanned) {
        super(RTFormat.spanned, spanned);
    }
}
