/*
 * Builds the rich editor's color picker popup: a "set default" row with a check icon above a
 * four-column grid of eight palette colors. The constructor must inflate the layout first, then
 * build the grid, then tint the default swatch, because the later steps look up views from the
 * inflated layout. Both paths report to the single ColorSelectionListener: the default row sends
 * null, and a palette tap sends its color int. The default icon and the palette selection are kept
 * apart: the icon is shown only after the default row is clicked, and hidden after any palette
 * pick or setSelectedColor call.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.popup.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.ColorPickerAdapter;
import unnamed.ColorSelectionListener;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.GridSpacingItemDecoration2;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SuppressLint("ViewConstructor")
public final class ColorPickerView extends LinearLayout {
    /**
     * Check mark on the default row; shown by onSetDefaultClick and hidden by palette picks and
     * setSelectedColor.
     */
    public View defaultColorPickedIcon;
    public LinearLayout setDefaultView;
    public RecyclerView recyclerView;
    @NonNull
    public final ColorSelectionListener listener;
    /**
     * Null until setupColorRecycler runs; the methods that use it throw an uninitialized-property
     * exception naming the field if it is still null.
     */
    public ColorPickerAdapter adapter;

    @MethodOnlyMarker
    public ColorPickerView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, @NonNull ColorSelectionListener colorSelectionListener) {
        super(context, attributeSet, defStyleAttr);
        this.listener = colorSelectionListener;
        initViews();
        setupColorRecycler();
        tintDefaultColorPicked();
    }

    /**
     * Handles clicks on the default row: tells the listener null, clears the adapter's selection
     * and shows the default check icon. The listener is notified before the null checks, so it
     * still fires even if a later check throws.
     */
    public static final void onSetDefaultClick(ColorPickerView colorPickerView, View view) {
        colorPickerView.listener.onColorSelected(null);
        ColorPickerAdapter colorPickerAdapter = colorPickerView.adapter;
        if (colorPickerAdapter != null) {
            colorPickerAdapter.setSelectedColor(null);
            View iconView = colorPickerView.defaultColorPickedIcon;
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mDefaultColorPickedIcon");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    public final int getDefaultColor() {
        return ColorPickerUtils.companion.getDefaultColor(getContext());
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.dt_rich_edit_color_picker, this);
        View setDefault = findViewById(R.id.color_picker_set_default);
        LinearLayout linearLayout = (LinearLayout)setDefault;
        this.setDefaultView = linearLayout;
        linearLayout.setOnClickListener(view -> onSetDefaultClick(this, view));
        View iconView = findViewById(R.id.default_color_picked_icon);
        this.defaultColorPickedIcon = iconView;
        // LinearLayout skips onDraw by default; this turns drawing back on for this view.
        setWillNotDraw(false);
    }

    public final void setupColorRecycler() {
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.color_picker_recycler);
        // Eight palette colors, resolved from resources in display order; with four columns below
        // they fill two rows.
        List<Integer> colors = CollectionsKt.listOf(new Integer[]{Integer.valueOf(ContextUtils.getColor5(recyclerView.getContext(), R.color.dt_rich_input_color_picker_color_1)), Integer.valueOf(ContextUtils.getColor5(recyclerView.getContext(), R.color.dt_rich_input_color_picker_color_2)), Integer.valueOf(ContextUtils.getColor5(recyclerView.getContext(), R.color.dt_rich_input_color_picker_color_3)), Integer.valueOf(ContextUtils.getColor5(recyclerView.getContext(), R.color.dt_rich_input_color_picker_color_4)), Integer.valueOf(ContextUtils.getColor5(recyclerView.getContext(), R.color.dt_rich_input_color_picker_color_5)), Integer.valueOf(ContextUtils.getColor5(recyclerView.getContext(), R.color.dt_rich_input_color_picker_color_6)), Integer.valueOf(ContextUtils.getColor5(recyclerView.getContext(), R.color.dt_rich_input_color_picker_color_7)), Integer.valueOf(ContextUtils.getColor5(recyclerView.getContext(), R.color.dt_rich_input_color_picker_color_8))});
        // Wraps the outer listener so a palette pick also hides the default check icon.
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(colors, new ColorSelectionListener() {
            @Override
            public void onColorSelected(@Nullable Integer num) {
                listener.onColorSelected(num);
                View view = defaultColorPickedIcon;
                if (view != null) {
                    view.setVisibility(View.GONE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mDefaultColorPickedIcon");
                    throw null;
                }
            }
        });
        this.adapter = colorPickerAdapter;
        recyclerView.setAdapter(colorPickerAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        // 12 dp is converted to pixels for the current display density and passed to the
        // decoration as both spacing values.
        int spacing    = AndTools.dpToPx(recyclerView.getContext(), 12.0f);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration2(4, spacing, spacing, 0, 8, null));
        this.recyclerView = recyclerView;
    }

    /**
     * Paints the default swatch's fill with the default color. It changes only the layer with id
     * background_color, and only when the background is a LayerDrawable and that layer is a
     * GradientDrawable; otherwise it does nothing.
     */
    public final void tintDefaultColorPicked() {
        GradientDrawable gradientDrawable;
        View pickedView = findViewById(R.id.default_color_picked);
        Drawable background = pickedView.getBackground();
        LayerDrawable layerDrawable = background instanceof LayerDrawable ? (LayerDrawable)background : null;
        if (layerDrawable != null) {
            Drawable layer = layerDrawable.findDrawableByLayerId(R.id.background_color);
            if (layer instanceof GradientDrawable) {
                gradientDrawable = (GradientDrawable)layer;
            } else {
                gradientDrawable = null;
            }
            if (gradientDrawable != null) {
                gradientDrawable.setColor(getDefaultColor());
            }
        }
    }

    /**
     * Mirrors an outside selection into the grid. The default icon is hidden for any num,
     * including null, so only a click on the default row shows it.
     */
    public final void setSelectedColor(@Nullable Integer num) {
        ColorPickerAdapter colorPickerAdapter = this.adapter;
        if (colorPickerAdapter != null) {
            colorPickerAdapter.setSelectedColor(num);
            View view = this.defaultColorPickedIcon;
            if (view != null) {
                view.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mDefaultColorPickedIcon");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    @MethodOnlyMarker
    public ColorPickerView(@NonNull Context context, @NonNull ColorSelectionListener colorSelectionListener) {
        // Uses no attribute set and no default style.
        this(context, null, colorSelectionListener);
    }

    @MethodOnlyMarker
    public ColorPickerView(@NonNull Context context, @Nullable AttributeSet attributeSet, @NonNull ColorSelectionListener colorSelectionListener) {
        this(context, attributeSet, 0, colorSelectionListener);
    }

    // Bits in mask select default values for the attribute set and style arguments.
    public ColorPickerView(Context context, AttributeSet attributeSet, int defStyleAttr, ColorSelectionListener colorSelectionListener, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, mask 6 yields (context, null, 0, listener), while mask 2 keeps the given
        // defStyleAttr.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr, colorSelectionListener);
    }
}
