/*
 * A MaterialCardView subclass with no behaviour of its own beyond constructor overloads. The one-
 * and two-argument constructors both go through the mask constructor, which swaps in defaults
 * before the three-argument constructor reaches the card's super call.
 */
package com.obtaren.qwnote.saas.audiomemo;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

import kotlin.jvm.JvmOverloads;
import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class AudioMemoCardStackItemView extends MaterialCardView {

    // Fills in the default for every argument whose bit is set in mask
    public AudioMemoCardStackItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask,
                                      DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @JvmOverloads
    public AudioMemoCardStackItemView(@NonNull Context context) {
        // Mask 6 sets bits 2 and 4, so both the attribute set and the default style take their
        // defaults.
        this(context, null, 0, 6, null);
    }

    @JvmOverloads
    public AudioMemoCardStackItemView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        // Mask 4 defaults only the style to 0 and keeps the given attribute set.
        this(context, attributeSet, 0, 4, null);
    }

    @JvmOverloads
    public AudioMemoCardStackItemView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
