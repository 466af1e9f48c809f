/*
 * Capture screen fragment for the hub module. It inflates the default hub layout, builds a
 * RecordPresenter over the view, and forwards back presses, activity results and destroy events to
 * it. From the window insets it reads the display cutout height, pushes the top toolbar down by
 * half of it, and passes ratio offsets shifted by the full height to a CurtainBinder. On pause it
 * drops focus from the root view, and 200 ms after resume it requests focus again, so the back-key
 * listener only gets keys while the screen is resumed.
 */
package com.taobao.taopai.custom.imp.defaultCustom.customizer.record.module.hub;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.util.KitKatCompat;
import com.taobao.taopai.business.util.TPSupportDisplayCutout;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;
import com.taobao.taopai.media.task.SequenceBuilder;

import unnamed.CurtainBinder;
import unnamed.HubModule;
import android.annotation.Nullable;
import unnamed.RecordPresenter;

/**
 * 拍摄界面
 */
public class HubFragment extends MediaCaptureToolFragment<HubModule> {

    /**
     * Created at the end of onViewCreated and null before then. onDestroy and onPause check it for
     * null.
     */
    public RecordPresenter controls;

    /**
     * Cutout height in pixels, set by applyWindowInsets. It is 0 when there is no cutout or the
     * manufacturer is HUAWEI.
     */
    public int topInset;

    /**
     * Kept so focus can be toggled in onPause and onResume.
     */
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_default_hub, container, false);

    }

    @Override
    public void applySequence(SequenceBuilder builder) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.rootView = view;
        //处理用户点击返回键的处理
        this.bindBackKey(view);
        LinearLayout topLayout = (LinearLayout) view.findViewById(R.id.taopai_recorder_video_topfunction_layout);
        //处理刘海屏在顶部
        KitKatCompat.installWindowInsetsListener(getActivity().getWindow().getDecorView(), this::applyWindowInsets);
        // Deferred to the view's message queue, so topInset is read when the runnable runs, not
        // now. With an 80 px cutout the top margin grows by 40 px, and 0 leaves it unchanged. It
        // runs once, so later inset changes do not move the toolbar again.
        topLayout.post(new Runnable() {
            @Override
            public void run() {
                if (topInset != 0) {
                    ViewGroup.MarginLayoutParams fl = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
                    fl.topMargin = fl.topMargin + (topInset / 2);
                    topLayout.setLayoutParams(fl);
                }
            }
        });
        // module is the hub module from the base class. The presenter takes its params, host and
        // editor context.
        controls = new RecordPresenter(view, this, module.params, module.host, module.editorContext);
    }

    /**
     * 处理用户点击返回按钮的处理
     */
    public final void bindBackKey(View view) {
        // Only the key-up of BACK is consumed; it opens the quit dialog. Key-down and all other
        // keys return false and go on to default handling. A view gets key events only while it
        // has focus, which onResume requests.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    controls.showQuitDialog();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Without a cutout the window is switched to fullscreen. topInset is reset to 0 on every call
     * before it is set again, so a later dispatch without a cutout clears it.
     */
    public final KitKatCompat.WindowInsetsCompat applyWindowInsets(View v, KitKatCompat.WindowInsetsCompat insets) {
        if (!TPSupportDisplayCutout.hasDisplayCutout(getActivity(), insets.getWindowInsets()))
            getActivity().getWindow().
                    setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 有刘海且非华为机型时记录刘海高度
        topInset = 0;
        // With a cutout on a HUAWEI device, topInset stays 0.
        if (TPSupportDisplayCutout.hasDisplayCutout(getActivity().getApplicationContext(), insets.getWindowInsets()) &&
                !Build.MANUFACTURER.equals("HUAWEI"))
            topInset = TPSupportDisplayCutout.getDisplayCutoutHeight(getActivity().getApplicationContext(), insets.getWindowInsets());

        // Offsets for the 3:4, 1:1 and 16:9 ratios, each shifted down by the cutout height. For
        // example, a 3:4 dimension of 200 px with an 80 px cutout gives 280.
        int[] offset = new int[]{getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_3_4) + topInset, getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_1_1) + topInset,
                getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_16_9) + topInset};
        // A new CurtainBinder is created on every inset dispatch, and the insets are returned
        // unchanged.
        new CurtainBinder(module.editorContext).bindRatio(offset);

        return insets;
    }

    /**
     * 处理界面回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards after the base handling. This relies on controls having been created in
        // onViewCreated.
        controls.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onEvent(String eventName, Object eventParams) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the view was never created.
        if (controls != null) {
            controls.onDestroyUi();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing focus keeps the back-key listener from receiving keys while the fragment is
        // paused.
        if (rootView != null) {
            rootView.setFocusableInTouchMode(false);
            rootView.clearFocus();
        }
        if (controls != null) {
            controls.onResumeUi();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //延时回调
        if (rootView != null) {
            // new Handler() binds to the calling thread's looper, which is the main thread in
            // onResume.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Makes the root view focusable again and takes focus so the back-key listener
                    // receives key events.
                    rootView.setFocusableInTouchMode(true);
                    rootView.requestFocus();
                }
            }, 200);
        }
    }
}
