/*
 * Shows the rich editor's font family popup as a vertical list of four choices: headings one to
 * three and body text. Taps are handled by the adapter, which is given the same ValueCallback5
 * passed to the constructor, and setFontFamily lets the caller mark the current choice from
 * outside.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.popup.fontfamilypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FontFamily;
import unnamed.FontFamilyPopupAdapter;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SpacingItemDecoration;
import unnamed.ValueCallback5;

@SuppressLint("ViewConstructor")
public final class FontFamilyView extends FrameLayout {
    @NonNull
    public final ValueCallback5 listener;
    @NonNull
    public final FontFamilyPopupAdapter adapter;

    @MethodOnlyMarker
    public FontFamilyView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, @NonNull ValueCallback5 valueCallback) {
        super(context, attributeSet, defStyleAttr);
        this.listener = valueCallback;
        LayoutInflater.from(context).inflate(R.layout.dt_rich_input_font_family_picker_layout, this);
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.font_family_recycler);
        // Each item pairs an icon string resource with a font family singleton; list order is
        // display order.
        FontFamilyPopupAdapter fontFamilyPopupAdapter = new FontFamilyPopupAdapter(CollectionsKt.listOf(new FontFamilyPopupAdapter.Item[]{new FontFamilyPopupAdapter.Item(R.string.ding_icons_TitleOne_L_outlined, FontFamily.Heading1.INSTANCE), new FontFamilyPopupAdapter.Item(R.string.ding_icons_TitleTwo_L_outlined, FontFamily.Heading2.INSTANCE), new FontFamilyPopupAdapter.Item(R.string.ding_icons_TitleThree_L_outlined, FontFamily.Heading3.INSTANCE), new FontFamilyPopupAdapter.Item(R.string.ding_icons_ScreenshotText_L_outlined, FontFamily.Body.INSTANCE)}), valueCallback);
        this.adapter = fontFamilyPopupAdapter;
        recyclerView.setAdapter(fontFamilyPopupAdapter);
        // Vertical and not reversed, so the list reads top to bottom in the order
        // built above.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // 6 dp, converted to pixels for the current density, is the only spacing value given to
        // the decoration.
        recyclerView.addItemDecoration(new SpacingItemDecoration(AndTools.dpToPx(context, 6.0f)));
    }

    /**
     * Passes the family, null included, straight to the adapter; the view keeps no selection of
     * its own.
     */
    public final void setFontFamily(@Nullable FontFamily fontFamily) {
        this.adapter.setSelectedFontFamily(fontFamily);
    }

    @MethodOnlyMarker
    public FontFamilyView(@NonNull Context context, @NonNull ValueCallback5 valueCallback) {
        // Uses no attribute set and no default style.
        this(context, null, valueCallback);
    }

    @MethodOnlyMarker
    public FontFamilyView(@NonNull Context context, @Nullable AttributeSet attributeSet, @NonNull ValueCallback5 valueCallback) {
        this(context, attributeSet, 0, valueCallback);
    }

    // Bits in mask select default values for the attribute set and style arguments.
    public FontFamilyView(Context context, AttributeSet attributeSet, int defStyleAttr, ValueCallback5 valueCallback, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, mask 4 yields (context, attributeSet, 0, valueCallback), and mask 6 also
        // drops the attribute set.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr, valueCallback);
    }
}
