/*
 * Builds a popup from a QuickPopupParams object: each constructor takes the width and height from
 * the params, requires a non-null config and inflates the config's content layout. When the popup
 * view is created, the config is applied in a fixed order: first blur, then back-press handling,
 * then reflective setter calls, and last the click listeners bound by view id. onDestroy clears
 * the params and drops both references, so getConfig returns null after that.
 */
package com.alibaba.android.dingtalkbase.popup.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalkbase.popup.base.basepopup.BasePopupWindow;
import com.alibaba.android.dingtalkbase.popup.base.basepopup.QuickPopupConfig;
import com.alibaba.android.dingtalkbase.popup.base.blur.PopupBlurOption;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.ErrorReporter;
import unnamed.MayBeNull;
import unnamed.QuickPopupParams;

public class QuickPopup extends BasePopupWindow {

    /**
     * Kept until onDestroy, which calls clear(true) on it and then sets the field to null.
     */
    public QuickPopupParams popupParams;

    /**
     * Copied from popupParams.config in each constructor and set to null in onDestroy.
     */
    public QuickPopupConfig config;

    public QuickPopup(Context context, QuickPopupParams popupParams) {
        super(context, popupParams.getWidth(), popupParams.getHeight(), 0);
        this.popupParams = popupParams;
        this.config = popupParams.config;
        // Every constructor reports a missing config and then runs `throw null`, which raises a
        // NullPointerException, so no instance is built without a config.
        if (config == null) {
            ErrorReporter.report("QuickPopupConfig must be not null!");
            throw null;
        }
        // Runs only after the config check, because the layout id comes from the config.
        setContentView(config.getContentViewLayoutId());
    }

    public QuickPopup(Dialog dialog, QuickPopupParams popupParams) {
        super(dialog, popupParams.getWidth(), popupParams.getHeight(), 0);
        this.popupParams = popupParams;
        this.config = popupParams.config;
        if (config == null) {
            ErrorReporter.report("QuickPopupConfig must be not null!");
            throw null;
        }
        setContentView(config.getContentViewLayoutId());
    }

    public QuickPopup(Fragment fragment, QuickPopupParams popupParams) {
        super(fragment, popupParams.getWidth(), popupParams.getHeight(), 0);
        this.popupParams = popupParams;
        this.config = popupParams.config;
        if (config == null) {
            ErrorReporter.report("QuickPopupConfig must be not null!");
            throw null;
        }
        setContentView(config.getContentViewLayoutId());
    }

    @Override
    public void onViewCreated(View popup) {
        // Applies the stored field, so the config from the constructor is used once the content
        // view exists.
        applyConfig(config);
    }

    /**
     * Applies the config to this popup.
     */
    public <C extends QuickPopupConfig> void applyConfig(C config) {
        // blur
        PopupBlurOption popupBlurOption = config.getPopupBlurOption();
        // An explicit blur option takes precedence; without one, bit 0x4000 of config.flag decides
        // whether the blurred background is switched on, together with the config's init listener.
        if (popupBlurOption != null) {
            setBlurOption(config.getPopupBlurOption());
        } else {
            setBlurBackgroundEnable((config.flag & 0x4000) != 0, config.getBlurInitListener());
        }
        // Uses bit 0x80 of the same flag; for example, flag 0x4080 with no blur option turns on
        // both the blurred background and back-press handling.
        setBackPressEnable((config.flag & 0x80) != 0);

        // invoke the configured setters on this popup by reflection
        Map<String, Object> configs = config.getInvokeParams();
        // Each key names a setter, found through config.getInvokeMethod, and its value is passed
        // as the single argument; keys without a method are skipped.
        for (Map.Entry<String, Object> entry : configs.entrySet()) {
            Method method = config.getInvokeMethod(entry.getKey());
            if (method == null) {
                continue;
            }
            // Access and target exceptions are printed and the loop moves on to the remaining
            // entries; other reflection errors, such as IllegalArgumentException, are not caught
            // here.
            try {
                method.invoke(this, entry.getValue());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Binding comes last, after all setters have run on this popup.
        bindClickListeners();
    }

    public final void bindClickListeners() {
        // Each key is a view id, pair.first is its listener and pair.second says whether a click
        // also dismisses the popup.
        HashMap<Integer, Pair<View.OnClickListener, Boolean>> listenersMap = config.getClickListeners();
        if (listenersMap == null || listenersMap.isEmpty()) {
            return;
        }
        for (Map.Entry<Integer, Pair<View.OnClickListener, Boolean>> entry : listenersMap.entrySet()) {
            final int id = entry.getKey();
            final Pair<View.OnClickListener, Boolean> pair = entry.getValue();
            View viewById = findViewById(id);
            // Ids with no view in this popup are skipped without an error.
            if (viewById == null) {
                continue;
            }
            if (pair.second) {
                viewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null listener is allowed on the dismissing path, so the click then
                        // only dismisses.
                        if (pair.first != null) {
                            // hand this popup to wrapper listeners before the click
                            if (pair.first instanceof OnQuickPopupClickListenerWrapper) {
                                ((OnQuickPopupClickListenerWrapper) pair.first).popup = QuickPopup.this;
                            }
                            pair.first.onClick(v);
                        }
                        // Runs after the listener returns, whether or not a listener was present.
                        dismiss();
                    }
                });
            } else {
                // On this path the listener is attached directly, so a wrapper listener's popup
                // field is not set by this method.
                viewById.setOnClickListener(pair.first);
            }
        }
    }

    @MayBeNull
    public QuickPopupConfig getConfig() {
        return config;
    }

    @Override
    public void onDestroy() {
        // After the first onDestroy the field is null, so a second call skips clear(true).
        if (popupParams != null) {
            popupParams.clear(true);
        }
        popupParams = null;
        config = null;
        // Both fields are cleared before the superclass teardown runs.
        super.onDestroy();
    }
}
