/*
 * Shows and hides an anchor view with a height animation, based on the system setting
 * navigationbar_hide_bar_enabled, and watches that setting for changes. animatePanel reads the
 * setting on each call. A value other than 1 hides the anchor, and a missing setting clears
 * compatEnabled, after which animatePanel only hides the anchor. registerObserver installs one
 * ContentObserver that updates visibility when the setting changes, and unregisterObserver removes
 * it so a later call can install a new one. Both paths share compatEnabled.
 */
package com.alibaba.android.dingtalkbase.compat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;

import unnamed.ServiceLocator3;

public class InputPanelCompat {
    public static final String TAG = "InputPanelCompat";

    public static final String NAVBAR_HIDE_SETTING_KEY = "navigationbar_hide_bar_enabled";
    public static final int SETTING_ENABLED_VALUE = 1;

    public boolean compatEnabled = true;
    public ContentObserver contentObserver;

    /**
     * Static setter that returns the value it stored.
     */
    public static boolean setCompatEnabled(InputPanelCompat compat, boolean enabled) {
        compat.compatEnabled = enabled;
        return enabled;
    }

    public void animatePanel(final View anchor, final boolean show) {
        if (anchor == null || anchor.getContext() == null) {
            return;
        }

        // Whether turned off here or by a missing setting, the anchor is hidden without animation.
        if (!compatEnabled) {
            anchor.setVisibility(View.GONE);

            return;
        }

        ValueAnimator animator = null;
        try {
            ServiceLocator3.getInstance().getFeature();
        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", null, StringUtils.concat2("failed to get key isInputPanelCompatEnabled, error=", e.getMessage()));
        }

        final Context context = anchor.getContext();
        try {
            // getInt with no default throws SettingNotFoundException when the setting is absent.
            int navBarHideSetting = Settings.Global.getInt(context.getContentResolver(), NAVBAR_HIDE_SETTING_KEY);
            if (navBarHideSetting != SETTING_ENABLED_VALUE) {
                anchor.setVisibility(View.GONE);

                return;
            }
        } catch (Settings.SettingNotFoundException err) {
            // compatEnabled stays false for this instance, and the check below then hides the
            // anchor.
            compatEnabled = false;
            TraceUtils.trace("dingtalkbase", null, "Do not need compat InputPanel");
        } catch (Exception e) {
            // Other errors are only traced, and the animation still runs.
            TraceUtils.trace("dingtalkbase", null, StringUtils.concat2("failed to get key navigationbar_hide_bar_enabled value, error=", e.getMessage()));
        }

        if (!compatEnabled) {
            anchor.setVisibility(View.GONE);

            return;
        }

        // Showing grows the view from 1 px to the increased-height dimension; hiding shrinks it
        // from its current height to 1 px. If the view is already in the target state, no animator
        // is made and nothing changes.
        if (show && anchor.getVisibility() != View.VISIBLE) {
            animator = ValueAnimator.ofInt(1, context.getResources().getDimensionPixelSize(R.dimen.input_panel_view_increased_height));
        } else if (!show && anchor.getVisibility() != View.GONE) {
            animator = ValueAnimator.ofInt(anchor.getHeight(), 1);
        }

        if (animator != null) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    anchor.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                    anchor.requestLayout();
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The view becomes visible as growth starts and gone only once shrinking ends,
                    // so both animations can be seen.
                    if (show) {
                        anchor.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!show) {
                        anchor.setVisibility(View.GONE);
                    }
                }
            });

            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            // 150 ms of delay and then 150 ms of animation, so the change finishes about 300 ms
            // after the call.
            animator.setDuration(150L);
            animator.setStartDelay(150L);
            animator.start();
        }
    }

    public void registerObserver(final InputPanelView inputPanel, final View anchor) {
        // Allows one observer per instance; a second call is ignored, even for other views.
        if (anchor == null || anchor.getContext() == null || contentObserver != null) {
            return;
        }

        final Context context = anchor.getContext();
        // Uses a main-looper handler, so onChange runs on the UI thread where visibility can be
        // changed.
        contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                try {
                    // Setting off hides at once. Setting on shows the anchor only while the panel
                    // is in voice mode (the mode InputPanelView shows it for through animatePanel).
                    if (Settings.Global.getInt(context.getContentResolver(), NAVBAR_HIDE_SETTING_KEY) != SETTING_ENABLED_VALUE) {
                        anchor.setVisibility(View.GONE);
                    } else {
                        if (inputPanel != null && inputPanel.isVoiceMode()) {
                            anchor.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Settings.SettingNotFoundException err) {
                    // A missing setting clears compatEnabled without changing the anchor.
                    compatEnabled = false;
                    TraceUtils.trace("dingtalkbase", null, "Do not need compat InputPanel");
                }
            }
        };

        Uri settingUri = Settings.Global.getUriFor(NAVBAR_HIDE_SETTING_KEY);
        try {
            // Passing true also reports changes to URIs below the setting's URI.
            context.getContentResolver().registerContentObserver(settingUri, true, contentObserver);
        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", null, "InputPanelCompat, register error=" + e.getMessage());
        }
    }

    public void unregisterObserver(final Context context) {
        if (contentObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(contentObserver);
            } catch (Exception e) {
                TraceUtils.trace("dingtalkbase", null, "InputPanelCompat, unregister error=" + e.getMessage());
            }

            // Cleared even if unregistering failed, which lets registerObserver install a new
            // observer.
            contentObserver = null;
        }
    }
}
