/*
 * Alert-style dialog that wraps any content in a rounded, elevated FrameLayout surface centred in
 * a transparent window. Every setContentView form builds a new surface, puts the content in it and
 * installs that surface as the real content view; addContentView adds to the current surface, or
 * creates one if none exists yet. onCreate sizes the window: the configured width, narrowed to the
 * screen width minus a margin on each side, and a height that wraps the content.
 */
package com.obtaren.qwnote.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.obtaren.qwnote.ui.R;

import androidx.annotation.LayoutRes;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class QNDialog extends AppCompatDialog {
    @Nullable
    private FrameLayout surface;

    public QNDialog(@NonNull Context context) {
        super(context, R.style.qwennote_theme_alert_dialog);
        // Window features must be requested before content is set, so this happens in the
        // constructor.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
    }

    private final void configureWindow() {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenMargin = dimensionPixelSize(R.dimen.qwennote_alert_dialog_screen_margin);
        // With a 1080 px screen, a 48 px margin and a 1200 px configured width this gives
        // min(1200, 984) = 984; the floor of 1 keeps the width positive when the margins exceed
        // the screen.
        int width = Math.min(dimensionPixelSize(R.dimen.qwennote_alert_dialog_width), screenWidth - screenMargin * 2);
        if (width < 1) {
            width = 1;
        }
        Window window = getWindow();
        if (window != null) {
            // A transparent window background and zero decor padding leave only the surface's own
            // background and outline visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final void setContentView(@LayoutRes int layoutResId) {
        FrameLayout layout = createSurface();
        // attachToRoot is true, so the inflated root ends up inside the surface.
        LayoutInflater.from(getContext()).inflate(layoutResId, layout, true);
        installSurface(layout);
    }

    @Override
    public final void setContentView(@NonNull View view) {
        // Default params fill the width and wrap the height.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        FrameLayout layout = createSurface();
        addView(layout, view, params);
        installSurface(layout);
    }

    @Override
    public final void addContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        FrameLayout current = this.surface;
        if (current == null) {
            setContentView(view, params);
            return;
        }
        addView(current, view, params);
    }

    private final FrameLayout createSurface() {
        FrameLayout layout = new FrameLayout(getContext());
        layout.setBackgroundResource(R.drawable.qwennote_alert_dialog_background);
        // Clipping to the outline keeps child content inside the shape of the background drawable.
        layout.setClipToOutline(true);
        layout.setElevation(dimensionPixelSize(R.dimen.qwennote_alert_dialog_elevation));
        return layout;
    }

    private final void installSurface(FrameLayout contentView) {
        // Remembered so addContentView can add more views to the same surface.
        this.surface = contentView;
        super.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private final int dimensionPixelSize(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    private final void addView(FrameLayout containerView, View child, ViewGroup.LayoutParams params) {
        // Null params leave the FrameLayout to give the child its default layout params.
        if (params == null) {
            containerView.addView(child);
            return;
        }
        containerView.addView(child, params);
    }
}
