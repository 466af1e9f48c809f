/*
 * Save-as-draft toolbar button providing the DRAFT type, the save-as-draft glyph and a spoken
 * description. Its constructors chain to the three-argument form, which hands off to the base
 * constructor.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonDraft extends BaseRichEditButton {
    @Override
    public @NonNull RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.DRAFT;
    }

    @Override
    public @Nullable CharSequence getDescription() {
        // Read once during initView and set as the content description for accessibility.
        return ContextUtils.getString(getContext(), R.string.dt_im_richtext_voiceover_stash_draft);
    }

    @Override
    public @NonNull Integer getIcon() {
        return R.string.ding_icons_SaveAsDraft_L_outlined;
    }

    public RichEditButtonDraft(@NonNull Context context) {
        // Chains to the three-argument constructor with null attributes and style 0.
        this(context, (AttributeSet) null);
    }

    public RichEditButtonDraft(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditButtonDraft(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
