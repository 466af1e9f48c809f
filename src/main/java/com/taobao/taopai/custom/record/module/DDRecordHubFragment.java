/*
 * Hosts the main recording screen and prepares its window for capture. onCreate reads the
 * fullscreen option from the arguments. onActivityCreated installs a window-insets listener and a
 * focus listener that reapplies system UI flags whenever the window regains focus. It also posts
 * work to the top function bar that moves the bar down by half the cutout inset and creates the
 * RecordLayer presenter. The insets handler runs its body once: it picks fullscreen flags, stores
 * the cutout height in topInset and builds three preview padding values, which a CurtainBinder
 * receives together with center gravity. Lifecycle calls and activity results are forwarded to the
 * presenter once it exists. Resume gives the root view focus and pause removes it, so the root
 * view receives the back key only while the screen is in front.
 */
package com.taobao.taopai.custom.record.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.util.KitKatCompat;
import com.taobao.taopai.business.util.TPSupportDisplayCutout;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;
import com.taobao.taopai.media.task.SequenceBuilder;

import unnamed.CurtainBinder;
import unnamed.DensityUtil2;
import android.annotation.Nullable;
import unnamed.RecordHubModule;
import unnamed.RecordLayer;

public class DDRecordHubFragment extends MediaCaptureToolFragment<RecordHubModule> {

    public RecordLayer hubPresenter;
    public View rootView;
    /**
     * Cutout height from applyWindowInsets. It is 0 when there is no cutout, when the manufacturer
     * check excludes the device, or when insets have not arrived yet; the posted top-bar
     * adjustment also reads it.
     */
    public int topInset;
    /**
     * Makes applyWindowInsets run its body only once, so repeated inset dispatches do not reset
     * flags or rebuild paddings.
     */
    public boolean insetsApplied = false;

    public static final String FULLSCREEN_OPT_KEY = "fullscreen_opt";

    /**
     * Read from the arguments in onCreate; false when the key is absent.
     */
    public boolean fullscreen;

    public ViewTreeObserver.OnWindowFocusChangeListener focusChangeListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            Activity activity = getActivity();
            // Acts only when focus is gained; losing focus changes nothing.
            if(activity != null && hasFocus){
                View decorView = activity.getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN      //set full screen
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; //hide navigation bar

                // Without the fullscreen option, the status and navigation bars are still hidden,
                // but without the layout flags, so content is not laid out behind them.
                decorView.setSystemUiVisibility(fullscreen ? uiOptions : View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    };
    @Override
    public void applySequence(SequenceBuilder seq) {

    }

    @Override
    public void onEvent(String name, Object data) {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_dd_hub, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null: the fragment has to be created with an arguments
        // bundle, or this line throws NullPointerException.
        fullscreen = getArguments().getBoolean(FULLSCREEN_OPT_KEY, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        if(activity == null){
            return;
        }
        // rootView was set in onViewCreated, which runs before onActivityCreated.
        LinearLayout topFunctionView = rootView.findViewById(R.id.taopai_recorder_video_topfunction_layout);
        KitKatCompat.installWindowInsetsListener(activity.getWindow().getDecorView(),
                (v, insets) -> applyWindowInsets(activity, v, insets));

        // Runs after the current layout pass. The margin is changed only if topInset is already
        // non-zero by then. The presenter, and with it the back key handling, exists only after
        // this runnable has run.
        topFunctionView.post(() -> {
            if (topInset != 0) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topFunctionView.getLayoutParams();
                int topMargin = layoutParams.topMargin;
                // Adds half the cutout height: a top margin of 20 px with an 80 px cutout becomes
                // 60 px.
                topMargin = layoutParams.topMargin = topMargin + topInset / 2;
                topFunctionView.setLayoutParams(layoutParams);
            }
            hubPresenter = new RecordLayer(rootView, this, module.params, module.host, module.editorContext);
            bindBackKey(rootView);
        });
        rootView.getViewTreeObserver().addOnWindowFocusChangeListener(focusChangeListener);
    }

    private void bindBackKey(View view) {
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Consumes the back key and shows the quit dialog instead; other keys pass
                // through.
                hubPresenter.showQuitDialog();
                return true;
            } else return false;
        });
    }

    public final KitKatCompat.WindowInsetsCompat applyWindowInsets(final Activity activity, View v, KitKatCompat.WindowInsetsCompat insets) {
        // Apply the insets only once.
        if (!insetsApplied) {
            insetsApplied = true;
            // Displays with a cutout keep their system UI as it is; only displays without a cutout
            // get fullscreen treatment here.
            boolean mIsFullScreen = TPSupportDisplayCutout.hasDisplayCutout(activity, insets.getWindowInsets());
            if (!mIsFullScreen) {
                if(fullscreen) {
                    View decorView = activity.getWindow().getDecorView();
                    int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN      //set full screen
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; //hide navigation bar

                    decorView.setSystemUiVisibility(uiOptions);
                }else{
                    // Without the fullscreen option, displays without a cutout hide the status bar
                    // through the window flag instead of system UI flags.
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
            topInset = 0;
            // The cutout height is ignored on devices from one manufacturer, so topInset stays 0
            // there.
            if (TPSupportDisplayCutout.hasDisplayCutout(activity.getApplicationContext(), insets.getWindowInsets()) && !Build.MANUFACTURER.equals("HUAWEI")) {
                topInset = TPSupportDisplayCutout.getDisplayCutoutHeight(activity.getApplicationContext(), insets.getWindowInsets());
            }
            int[] paddings = new int[3];
            // Height divided by width. 1080x2340 gives about 2.17, which is above 1.8, so the long
            // 3:4 padding is used. 1080x1920 gives about 1.78, so the short padding is used. Below
            // 1.33 only the inset is used.
            float screenRate = (float) DensityUtil2.getScreenHeight(getContext()) / DensityUtil2.getScreenWidth(getContext());
            if (screenRate > 1.8f) {
                paddings[0] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_3_4_padding_long) + topInset;
            } else if (screenRate < 1.33f) {
                paddings[0] = topInset;
            } else {
                paddings[0] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_3_4_padding_short) + topInset;
            }
            // Index order matters: 0 holds the 3:4 padding, 1 the 1:1 and 2 the 16:9, each moved
            // down by topInset.
            paddings[1] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_1_1) + topInset;
            paddings[2] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_16_9) + topInset;

            CurtainBinder changer = new CurtainBinder(module.editorContext);
            changer.bindRatio(paddings);
            changer.bindGravity(Gravity.CENTER);
        }

        // Insets are returned unchanged.
        return insets;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rootView != null) {
            // Focus is requested after 200 ms so the root view can receive key events, including
            // the back key handled in bindBackKey. The Handler posts to the looper of the calling
            // thread.
            new Handler().postDelayed(() -> {
                rootView.setFocusableInTouchMode(true);
                rootView.requestFocus();
            }, 200);
        }

        if (hubPresenter != null) {
            hubPresenter.onStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rootView != null) {
            // Dropping focus on pause stops the back key listener from firing while the screen is
            // not in front.
            rootView.setFocusableInTouchMode(false);
            rootView.clearFocus();
        }
        if (hubPresenter != null) {
            hubPresenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hubPresenter != null) {
            hubPresenter.onPause();
        }
        // Assumes onViewCreated ran, because rootView is dereferenced without a check.
        rootView.getViewTreeObserver().removeOnWindowFocusChangeListener(focusChangeListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before the posted presenter creation are not forwarded.
        if (hubPresenter != null) {
            hubPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }
}
